/*
 * Inflates the layout once and keeps it. On later onCreateView calls, such as when returning from
 * the back stack, rootView is returned again without rerunning the init hooks. A ProgressDialog is
 * created lazily for loading states, and the keyboard is hidden using rootView's window token. The
 * names ending in Dialog only forward to the shorter methods.
 */
package com.evviza.framework.common.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

/**
 * Base fragment: inflates getLayoutId into rootView once, then runs initView, initData and
 * initListener.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * This is set only after all three hooks return, so if one of them throws, the next
     * onCreateView inflates again.
     */
    public boolean viewCreated;

    public View rootView;

    public ProgressDialog progressDialog;

    public abstract int getLayoutId();

    public void initView() {
    }

    public abstract void initData();

    public abstract void initListener();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!viewCreated) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            initView();
            initData();
            initListener();
            viewCreated = true;
        }
        return rootView;
    }

    public View findView(int id) {
        return rootView.findViewById(id);
    }

    public void showProgress() {
        if (progressDialog == null) {
            // Created once with the activity as its context and reused on every later call.
            progressDialog = new ProgressDialog(getActivity());
        }
        // The isShowing check avoids calling show on a dialog that is already visible.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void showProgressDialog() {
        showProgress();
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void dismissProgressDialog() {
        dismissProgress();
    }

    public void hideKeyboard() {
        // Before onCreateView there is no view and so no window token, so the call is skipped.
        if (rootView != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        }
    }
}
