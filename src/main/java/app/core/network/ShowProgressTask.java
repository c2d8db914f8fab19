/*
 * Runnable that shows a progress dialog on the given activity, creating the dialog once and
 * keeping it on the activity for reuse.
 */
package app.core.network;

import android.app.ProgressDialog;

import top.syvivo.common.base.MyBaseActivity;

public class ShowProgressTask implements Runnable {

	public final MyBaseActivity activity;

	public final String message;

	public final boolean cancelable;

	public ShowProgressTask(MyBaseActivity activity, String message, boolean cancelable) {
		this.activity = activity;
		this.message = message;
		this.cancelable = cancelable;
	}

	@Override
	public void run() {
		if (activity.progressDialog == null) {
			activity.progressDialog = new ProgressDialog(activity);
			// Set only at creation, so the back-key listener stays tied to the first task that
			// built the dialog.
			activity.progressDialog.setOnKeyListener(new BackKeyListener(this));
		}
		// A dialog already showing keeps its message and cancelable setting; a later task's values
		// are ignored.
		if (!activity.progressDialog.isShowing()) {
			activity.progressDialog.setMessage(message);
			activity.progressDialog.setCancelable(cancelable);
			activity.progressDialog.show();
		}
	}
}
