/*
 * Wraps one boolean key and value as an edit action; applyTo puts them into an editor, saved only
 * once committed.
 */
package app.core;

import android.content.SharedPreferences;

public final class BooleanPref implements Prefs.EditAction {

	public final String key;

	public final boolean value;

	public BooleanPref(String key, boolean value) {
		this.key = key;
		this.value = value;
	}

	@Override
	public void applyTo(SharedPreferences.Editor editor) {
		editor.putBoolean(key, value);
	}
}
