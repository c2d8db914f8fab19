package app.core.network;

import app.core.DoneCallback;
import top.syvivo.common.base.MyBaseActivity;

public class StateTask extends h.a.b.a.a_2 {

	public StateTask(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		// state must hold a MyBaseActivity, a DoneCallback and an h.a.a.a_2, in that order.
		MyBaseActivity.proceedAroundBody((MyBaseActivity) state[0], (DoneCallback) state[1],
				(h.a.a.a_2) state[2]);
		return null;
	}
}
