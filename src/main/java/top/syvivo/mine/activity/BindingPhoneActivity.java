/*
 * Binds a phone number to a WeChat sign-in that is identified by weixinToken from the intent.
 * Phone and code entry, and captcha sending, are handled by the SMSVerificationFragment declared
 * in the layout. This activity enables its button from the fragment's readiness, checks the phone
 * format and calls bindWechatPhone. On success it stores the login result, posts an event and
 * finishes.
 */
package top.syvivo.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import app.core.Prefs;
import app.api.mine.LoginApi;
import app.databinding.ButtonBinding;

import top.syvivo.common.EventBusEvents;
import top.syvivo.common.MyApplication;
import top.syvivo.common.base.MyBaseActivity;
import top.syvivo.common.util.HttpUtils;
import top.syvivo.common.util.MyRegExpValidatorUtils;
import top.syvivo.mine.fragment.SMSVerificationFragment;

public class BindingPhoneActivity extends MyBaseActivity<ButtonBinding> {

    public SMSVerificationFragment smsFragment;
    public String weixinToken;

    @Override
    public int getLayoutId() {
        return R.layout.activity_binding_phone;
    }

    @Override
    public void initData() {
        showLoadingWithListener("");
        weixinToken = getIntent().getStringExtra("weixinToken");
        // The fragment comes from the layout by id and is dereferenced right away, so the layout
        // must declare it.
        smsFragment = (SMSVerificationFragment) getSupportFragmentManager().findFragmentById(R.id.smsFragment);
        smsFragment.setInputListener(new SMSVerificationFragment.InputListener() {
            @Override
            public void onInputChange(boolean ready) {
                // The fragment decides readiness; the button just mirrors it.
                binding.button.setEnabled(ready);
            }
        });
        smsFragment.setCaptchaGetter(new SMSVerificationFragment.IGetCaptcha() {
            @Override
            public void getCaptcha(HttpUtils.HttpCallBack httpCallBack) {
                // Each captcha request uses the phone number currently typed in the fragment and
                // hands the response to the fragment's own callback.
                LoginApi.sendBindPhoneCaptcha(smsFragment.getPhone(), httpCallBack);
            }
        });
    }

    @Override
    public void initListener() {
        binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Disabled first to block repeated taps. It is enabled again when the format check
                // fails or the request fails, and stays disabled on success as the activity
                // finishes.
                view.setEnabled(false);
                String phone = smsFragment.getPhone();
                if (!MyRegExpValidatorUtils.isMobileNumber(phone)) {
                    view.setEnabled(true);
                    MyApplication.showLongToast(R.string.error_phone_format);
                    return;
                }

                showDefaultLoading(false);
                LoginApi.bindWechatPhone(phone, weixinToken, smsFragment.getCode(), new HttpUtils.HttpCallBack() {
                    @Override
                    public void onHttpCallBack(boolean success, int resultCode, HttpUtils.RequestResult result, int requestCode, String attach) {
                        dismissProgress();
                        if (success) {
                            // The response body is passed to Prefs.markLoggedIn.
                            Prefs.markLoggedIn(result.result);
                            // A plain BaseEvent tells EventBus subscribers that the binding
                            // completed.
                            EventBus.getDefault().post(new EventBusEvents.BaseEvent());
                            finish();
                        } else {
                            binding.button.setEnabled(true);
                        }
                    }
                });
            }
        });
    }

    public static Intent createIntent(Activity activity, String weixinToken) {
        Intent intent = new Intent(activity, BindingPhoneActivity.class);
        // The key matches the one read in initData.
        intent.putExtra("weixinToken", weixinToken);
        return intent;
    }

}
