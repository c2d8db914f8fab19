/*
 * Wraps one long key and value as an edit action; applyTo puts them into an editor, saved only
 * once committed.
 */
package app.core;

import android.content.SharedPreferences;

public final class LongPref implements Prefs.EditAction {

	public final String key;

	public final long value;

	public LongPref(String key, long value) {
		this.key = key;
		this.value = value;
	}

	@Override
	public void applyTo(SharedPreferences.Editor editor) {
		editor.putLong(key, value);
	}
}
