/*
 * Key listener for the progress dialog shown by ShowProgressTask. Back pressed while its activity
 * is still alive closes the dialog and finishes that activity.
 */
package app.core.network;

import android.content.DialogInterface;
import android.view.KeyEvent;

import top.syvivo.common.base.MyBaseActivity;

public class BackKeyListener implements DialogInterface.OnKeyListener {

	public final ShowProgressTask task;

	public BackKeyListener(ShowProgressTask task) {
		this.task = task;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && !MyBaseActivity.isFinishingOrDestroyed(task.activity)) {
			dialog.dismiss();
			task.activity.finish();
			return true;
		}
		// Other keys, or a finishing activity, fall through to the dialog's default handling.
		return false;
	}
}
