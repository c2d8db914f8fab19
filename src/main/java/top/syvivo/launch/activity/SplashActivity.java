/*
 * Splash screen that records the task id and deletes a downloaded APK when the installed version
 * name differs from the one stored in Prefs. It then opens MainActivity once two gates have
 * passed. One gate is a one-second timer. The other, when online, is an optional temporary token
 * fetch followed by the version check. Offline, the second gate starts already passed. The back
 * key is ignored here.
 */
package top.syvivo.launch.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;

import app.util.AppUtils;

import app.core.DoneCallback;
import app.core.Prefs;
import app.core.TokenFetcher;
import app.databinding.SingleLayoutBinding;

import top.syvivo.common.MyApplication;
import top.syvivo.common.base.MyBaseActivity;
import top.syvivo.common.util.DeviceUtils;
import top.syvivo.common.util.HttpUtils;
import top.syvivo.common.util.VersionUpdateUtils;

public class SplashActivity extends MyBaseActivity<SingleLayoutBinding> {

    /**
     * Gate flag: the first enterMainActivity call only sets it and the second opens MainActivity.
     * For example, if the version check finishes at 400 ms, the timer at 1000 ms opens the screen.
     * If it finishes at 3000 ms, the timer sets the flag and the check's callback opens it.
     */
    public boolean readyToEnter = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        Prefs.saveTaskId(getTaskId());
        String versionBeforeInstall = Prefs.getVersionBeforeInstall();
        // Runs only when a version was recorded and it differs from the current version name.
        if (!TextUtils.isEmpty(versionBeforeInstall) && !versionBeforeInstall.equals(AppUtils.getVersionName(MyApplication.getContext()))) {
            VersionUpdateUtils.deleteApk();
        }
        if (DeviceUtils.isNetworkConnected(this)) {
            // With no stored token, a temporary one is fetched first. The version check runs after
            // the fetch whether or not it succeeded, and the token is saved only when the body is
            // non-empty.
            if (Prefs.getToken().length() == 0) {
                TokenFetcher.fetchTempToken(new HttpUtils.HttpCallBack() {
                    @Override
                    public void onHttpCallBack(boolean success, int resultCode, HttpUtils.RequestResult result, int requestCode, String attach) {
                        if (success && !TextUtils.isEmpty(result.result)) {
                            Prefs.saveToken(result.result);
                        }
                        checkVersion();
                    }
                });
            } else {
                checkVersion();
            }
        } else {
            readyToEnter = true;
        }
        // Posted in every case, including offline, where readyToEnter is already true and this
        // call opens MainActivity directly.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                enterMainActivity();
            }
        }, 1000);
    }

    public final void enterMainActivity() {
        if (!readyToEnter) {
            readyToEnter = true;
            return;
        }
        openActivity(MainActivity.class, true);
    }

    @Override
    public void initListener() {

    }

    public final void checkVersion() {
        VersionUpdateUtils.checkVersion(this, true, new DoneCallback() {
            @Override
            public void done() {
                enterMainActivity();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Swallowing back keeps the user from leaving the splash screen before it moves on.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
