/*
 * Click listener that finishes the held activity, whichever view it is attached to is clicked.
 */
package app.core.network;

import android.view.View;

import top.syvivo.common.base.MyBaseActivity;

public class FinishClickListener implements View.OnClickListener {

	public final MyBaseActivity activity;

	public FinishClickListener(MyBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
