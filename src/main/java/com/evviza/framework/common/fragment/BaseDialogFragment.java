/*
 * A DialogFragment base whose result handling pairs two calls. showForResult stores a request code
 * and a callback before showing, and deliverResult later hands that code, plus the result code and
 * data, to the callback. The dialog and rootView fields are filled by onCreateDialog and
 * onCreateView, so findView and setWindowLayout work only after those have run.
 */
package com.evviza.framework.common.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base dialog: the dialog is built with getThemeRes, holds getLayoutId, and runs initView,
 * initData and initListener once it holds the layout, before onStart shows it.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public interface ResultCallback {
        void onResult(int requestCode, int resultCode, Intent data);
    }

    public Dialog dialog;

    public View rootView;

    /**
     * This stays 0 unless showForResult sets it; a plain show() keeps the default.
     */
    public int requestCode;

    public ResultCallback resultCallback;

    public abstract int getLayoutId();

    public abstract int getThemeRes();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is kept in a field so that setWindowLayout can reach its Window.
        dialog = new Dialog(getActivity(), getThemeRes());
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because DialogFragment places the returned view into the dialog
        // itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // super puts rootView into the dialog.
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    public View findView(int id) {
        return rootView.findViewById(id);
    }

    /** Full width at the bottom of the screen. */
    public void setWindowLayout() {
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        // Zeroing the decor padding lets the content reach both edges of the MATCH_PARENT width
        // set above.
        window.getDecorView().setPadding(0, 0, 0, 0);
    }

    public void deliverResult(int resultCode, Intent data) {
        // With no callback, for example after a plain show(), the result is dropped without
        // notice.
        if (resultCallback != null) {
            resultCallback.onResult(requestCode, resultCode, data);
        }
    }

    public void showForResult(FragmentManager manager, String tag, int requestCode, ResultCallback callback) {
        // The code and callback are stored before show, so they are in place before the dialog can
        // deliver anything.
        this.requestCode = requestCode;
        this.resultCallback = callback;
        show(manager, tag);
    }
}
