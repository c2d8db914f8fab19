/*
 * Fragment base that inflates its layout through data binding once and reuses the root view on
 * later onCreateView calls. On destroy it discards the HTTP callback list filed under its random
 * request tag.
 */
package top.syvivo.common.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evviza.framework.common.fragment.BaseFragment;

import java.util.List;
import java.util.UUID;

import top.syvivo.common.util.HttpUtils;

public abstract class MyBaseFragment<T extends ViewDataBinding> extends BaseFragment {

    public T binding;

    public final String requestTag = UUID.randomUUID().toString();

    @Override
    public void initView() {
    }

    public void setDialogCancelable(boolean cancelable) {
        // showProgress runs first, so the cancelable flag is applied to the dialog it shows.
        showProgress();
        progressDialog.setCancelable(cancelable);
    }

    public String getRequestTag() {
        return requestTag;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // viewCreated keeps the binding and root view across view recreation, so initView,
        // initData and initListener run once per fragment instance, in that order.
        if (!viewCreated) {
            // attachToRoot is false because the fragment framework attaches the returned root to
            // the container itself.
            binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
            rootView = binding.getRoot();
            initView();
            initData();
            initListener();
            viewCreated = true;
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        List<HttpUtils.HttpCallBack> remove = HttpUtils.callbackMap.remove(requestTag);
        if (remove != null) {
            remove.clear();
        }

        super.onDestroy();
    }

}
