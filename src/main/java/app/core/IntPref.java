/*
 * Wraps one int key and value as an edit action; applyTo puts them into an editor, saved only once
 * committed.
 */
package app.core;

import android.content.SharedPreferences;

public final class IntPref implements Prefs.EditAction {

	public final String key;

	public final int value;

	public IntPref(String key, int value) {
		this.key = key;
		this.value = value;
	}

	@Override
	public void applyTo(SharedPreferences.Editor editor) {
		editor.putInt(key, value);
	}
}
