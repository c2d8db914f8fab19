/*
 * Activity base that stays registered with the default EventBus from creation until destruction;
 * subclasses need a @Subscribe method, since EventBus rejects subscribers without one.
 */
package top.syvivo.common.base;

import android.databinding.ViewDataBinding;
import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

public abstract class EventBusActivity<T extends ViewDataBinding> extends MyBaseActivity<T> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
