package app.core.network;

import app.core.DoneCallback;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import top.syvivo.common.base.MyBaseActivity;

public class StateTask extends AroundClosure {

	public StateTask(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		// state must hold a MyBaseActivity, a DoneCallback and a JoinPoint, in that order.
		MyBaseActivity.proceedAroundBody((MyBaseActivity) state[0], (DoneCallback) state[1],
				(JoinPoint) state[2]);
		return null;
	}
}
