/*
 * onCreate sets the subclass layout and then calls initView, initData and initListener in that
 * order, so views exist before data fills them and listeners attach last. The helpers start
 * another screen, finish this activity together with those below it that share its affinity, hide
 * the soft keyboard, dismiss a progress dialog and set a title.
 */
package com.evviza.framework.common.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.evviza.framework.common.R;

/**
 * Base of every screen: sets the layout, then runs initView, initData and initListener once.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Nothing here creates it, so dismissProgress acts only after a subclass has assigned and
     * shown a dialog.
     */
    public ProgressDialog progressDialog;

    public abstract int getLayoutId();

    public void initView() {
    }

    public void initData() {
    }

    public abstract void initListener();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before initView, because findViewById returns null until a layout is set.
        setContentView(getLayoutId());
        initView();
        initData();
        initListener();
    }

    /** true finishes this screen after starting the other one. */
    public void openActivity(Class<?> cls, boolean finish) {
        startActivity(new Intent(this, cls));
        if (finish) {
            finish();
        }
    }

    public void exitApp() {
        finishAffinity();
    }

    public void hideKeyboard() {
        // When nothing has focus, the decor view supplies the window token instead.
        View view = getCurrentFocus() != null ? getCurrentFocus() : getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void hideLoading() {
        dismissProgress();
    }

    public void setToolbarTitle(CharSequence title) {
        setTitle(title);
        // The TextView with id activity_title is optional. When the layout lacks it, only the
        // window title changes.
        View titleView = findViewById(R.id.activity_title);
        if (titleView instanceof TextView) {
            ((TextView) titleView).setText(title);
        }
    }
}
