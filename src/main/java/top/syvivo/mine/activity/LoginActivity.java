/*
 * Handles login by SMS code or through WeChat. The SMS fragment supplies the phone, the code and
 * the captcha request, and its input state enables the confirm button. A WeChat login result comes
 * back as a DataEvent whose data is sent to loginByWechat. Either login, on success, stores the
 * result with Prefs.markLoggedIn, posts a BaseEvent and finishes; WeChat result code 206 opens
 * phone binding instead.
 */
package top.syvivo.mine.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import app.R;
import app.api.mine.LoginApi;
import app.core.Prefs;
import app.databinding.ActionButtonsBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.syvivo.common.EventBusEvents;
import top.syvivo.common.MyApplication;
import top.syvivo.common.activity.SimpleWebActivity;
import top.syvivo.common.base.EventBusActivity;
import top.syvivo.common.util.HttpUtils;
import top.syvivo.common.util.MyRegExpValidatorUtils;
import top.syvivo.common.util.WeiXinUtils;
import top.syvivo.mine.fragment.SMSVerificationFragment;

/**
 * Function :   登入
 */
public class LoginActivity extends EventBusActivity<ActionButtonsBinding> implements View.OnClickListener {
    public SMSVerificationFragment smsFragment;

    @Override
    public void initData() {
        showLoadingWithListener("");
        smsFragment = (SMSVerificationFragment) getSupportFragmentManager().findFragmentById(R.id.smsFragment);
        smsFragment.setInputListener(new SMSVerificationFragment.InputListener() {
            @Override
            public void onInputChange(boolean enableConfirm) {
                // The fragment decides when phone and code are complete enough to allow
                // confirming.
                binding.confirmButton.setEnabled(enableConfirm);
            }
        });
        smsFragment.setCaptchaGetter(new SMSVerificationFragment.IGetCaptcha() {
            @Override
            public void getCaptcha(HttpUtils.HttpCallBack httpCallBack) {
                // Uses the phone held by the fragment at the moment the captcha is requested.
                LoginApi.sendLoginSms(smsFragment.getPhone(), httpCallBack);
            }
        });
    }

    @Override
    public void initListener() {
        binding.confirmButton.setOnClickListener(this);
        binding.actionIcon.setOnClickListener(this);
        binding.titleText.setOnClickListener(this);
        binding.subtitleText.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        // Each clicked view is disabled first to block repeat taps, and each branch re-enables it
        // in its own way.
        v.setEnabled(false);
        switch (v.getId()) {
            case R.id.confirmButton://短信登入
                String phone = smsFragment.getPhone();
                // The phone is validated before any request; an invalid number re-enables the
                // button and shows a toast.
                if (!MyRegExpValidatorUtils.isMobileNumber(phone)) {
                    v.setEnabled(true);
                    MyApplication.showLongToast(R.string.input_right_mobile);
                    return;
                }
                showDefaultLoading(false);
                LoginApi.loginBySms(phone, smsFragment.getCode(), new HttpUtils.HttpCallBack() {

                    @Override
                    public void onHttpCallBack(boolean success, int resultCode, HttpUtils.RequestResult requestResult, int requestCode, String attach) {
                        hideLoading();
                        if (success) {
                            Prefs.markLoggedIn(requestResult.result);
                            EventBus.getDefault().post(new EventBusEvents.BaseEvent());
                            finish();
                        } else {
                            // Only a failed login re-enables the button; success finishes the
                            // activity.
                            binding.confirmButton.setEnabled(true);
                        }
                    }
                });
                break;
            case R.id.actionIcon://微信登入

                // The login result does not come back here; it arrives later through
                // onMessageEvent.
                WeiXinUtils.login();
                // Re-enabled after 500 ms, since nothing in this branch waits for the WeChat
                // result.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setEnabled(true);
                    }
                }, 500);
                break;
            case R.id.subtitleText://隐私
                // The privacy and agreement links start no request, so they are re-enabled at
                // once.
                v.setEnabled(true);
                startActivity(SimpleWebActivity.newIntent(LoginActivity.this, "https://model.housing.example/page/privacyPolicy.html"));
                break;
            case R.id.titleText://协议
                v.setEnabled(true);
                startActivity(SimpleWebActivity.newIntent(LoginActivity.this, "https://model.housing.example/page/uerAgreement.html"));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEvents.DataEvent event) {
        // Events with empty data are ignored and start no request.
        if (TextUtils.isEmpty(event.data)) {
            return;
        }
        showDefaultLoading(false);
        LoginApi.loginByWechat(event.data, new HttpUtils.HttpCallBack() {

            @Override
            public void onHttpCallBack(boolean success, int resultCode, HttpUtils.RequestResult requestResult, int requestCode, String attach) {
                hideLoading();
                if (success) {
                    Prefs.markLoggedIn(requestResult.result);
                    EventBus.getDefault().post(new EventBusEvents.BaseEvent());
                    finish();
                } else if (resultCode == 206) {//微信登入成功,跳转到绑定电话页面
                    startActivity(BindingPhoneActivity.createIntent(LoginActivity.this, requestResult.result));
                    finish();
                } else {
                    // Any other failure re-enables the WeChat icon so the user can retry.
                    binding.actionIcon.setEnabled(true);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }
}
