/*
 * Wraps one String key and value as an edit action; applyTo puts them into an editor, saved only
 * once committed.
 */
package app.core;

import android.content.SharedPreferences;

public final class StringPref implements Prefs.EditAction {

	public final String key;

	public final String value;

	public StringPref(String key, String value) {
		this.key = key;
		this.value = value;
	}

	@Override
	public void applyTo(SharedPreferences.Editor editor) {
		editor.putString(key, value);
	}
}
