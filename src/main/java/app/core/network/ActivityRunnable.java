/*
 * Runnable that, when run, closes the held activity's progress dialog through a static helper.
 */
package app.core.network;

import top.syvivo.common.base.MyBaseActivity;

public class ActivityRunnable implements Runnable {

	public final MyBaseActivity activity;

	public ActivityRunnable(MyBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		MyBaseActivity.dismissProgressOf(activity);
	}
}
