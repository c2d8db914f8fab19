/*
 * Two-step flow for moving the account to a new phone number, chosen by the "mode" extra. In mode
 * 1 the shared SMS fragment is pre-filled with the stored phone; confirming checks that phone and
 * its code with MineApi.validatePhone. On success it opens a second instance in mode 2 for result,
 * passing the old code along. Mode 2 sends the stored phone, the old code, the new phone and the
 * new code to MineApi.changePhone. On success it updates the cached user phone, returns RESULT_OK
 * and finishes, and onActivityResult then closes the mode-1 screen too.
 */
package top.syvivo.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import app.core.network.HttpUploads;
import app.databinding.ActivityChangePhoneNoBinding;
import app.api.mine.MineApi;

import top.syvivo.common.MyApplication;
import top.syvivo.common.base.MyBaseActivity;
import top.syvivo.common.util.HttpUtils;
import top.syvivo.common.util.MyRegExpValidatorUtils;
import top.syvivo.mine.R;
import top.syvivo.mine.fragment.SMSVerificationFragment;

/**
 * 换绑手机号页面
 *  mode == 1 更新绑定的手机号 第一步输入原手机号
 *  mode == 2 换绑新手机号 第二步输入新的手机号
 */
public class ChangePhoneNoActivity extends MyBaseActivity<ActivityChangePhoneNoBinding>  {

    /**验证手机号的fragment*/
    public SMSVerificationFragment smsFragment;
    public int mode;

    @Override
    public int getLayoutId() {
        return 2131427361;
    }

    @Override
    public void initData() {
        showLoadingWithListener("手机号换绑");

        // Falls back to mode 1 when the extra is absent, so an intent built without newIntent
        // starts at the first step.
        mode = getIntent().getIntExtra("mode" , 1);
        binding.confirmButton.setText(mode==1? "下一步":"绑定");

        // The fragment declared in the layout is the only source of the phone and code used by
        // both the captcha request and the confirm button.
        smsFragment = (SMSVerificationFragment)getSupportFragmentManager().findFragmentById(R.id.fragment);
        // Only the first step pre-fills the number; in mode 2 the fragment stays empty for the
        // user to type the new phone.
        if(mode==1)
            smsFragment.setPhone(MyApplication.userInfo.getPhone() , MyApplication.userInfo.getPhoneNoString());

        smsFragment.setInputListener(new SMSVerificationFragment.InputListener() {
            @Override
            public void onInputChange(boolean isFilledContent) {
                // The fragment decides when its input counts as filled; the button simply mirrors
                // that flag.
                binding.confirmButton.setEnabled(isFilledContent);
            }
        });

        smsFragment.setCaptchaGetter(new SMSVerificationFragment.IGetCaptcha() {
            @Override
            public void getCaptcha(HttpUtils.HttpCallBack httpCallBack) {
                // The type argument follows the step: 1 when requesting a code for the old phone,
                // 2 for the new one.
                if(mode==1)
                    MineApi.sendPhoneCaptcha(smsFragment.getPhone() , 1 , httpCallBack);
                else
                    MineApi.sendPhoneCaptcha(smsFragment.getPhone() , 2 , httpCallBack);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request code 100 is the one used when starting step 2, so this fires only after the new
        // phone was bound; back or failure in step 2 leaves this screen open.
        if(requestCode==100&&resultCode== Activity.RESULT_OK)
            finish();
    }

    @Override
    public void initListener() {
        //点击按钮，验证输入是否正确，并发起异步请求
        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // Disabled first so repeated taps cannot send a second request; every path below
                // enables it again.
                view.setEnabled(false);

                final String phone = smsFragment.getPhone();
                // A badly formed number stops here with a toast and no network call.
                if (!MyRegExpValidatorUtils.isMobileNumber(phone)) {
                    view.setEnabled(true);
                    MyApplication.showLongToast(2131558478);
                    return;
                }

                showDefaultLoading(false);

                // Mode 1 only checks the old phone; mode 2 does the actual change, reading the old
                // phone from the cached user info and the old code from this activity's intent
                // extras.
                if(mode==1) {//验证旧手机号
                    MineApi.validatePhone(phone, smsFragment.getCode(), new HttpUploads.OperationCallBack() {
                        @Override
                        public void onOperationCallBack(boolean success) {
                            dismissProgress();
                            view.setEnabled(true);
                            if(success) {
                                Intent intent = ChangePhoneNoActivity.newIntent(ChangePhoneNoActivity.this , 2);
                                // The step-2 instance reads this code back with the same extra key
                                // when calling changePhone, so both keys must stay identical.
                                intent.putExtra("old_captcha " , smsFragment.getCode());
                                startActivityForResult(intent , 100);
                            }else
                                binding.confirmButton.setEnabled(true);
                        }
                    });
                }else//绑定新手机号
                    MineApi.changePhone(MyApplication.userInfo.getPhone() , getIntent().getStringExtra("old_captcha ") ,
                            phone , smsFragment.getCode() , new HttpUploads.OperationCallBack() {
                                @Override
                                public void onOperationCallBack(boolean success) {
                                    dismissProgress();
                                    if(success) {
                                        // Keeps the cached user info in step with the server so
                                        // other screens show the new number.
                                        MyApplication.userInfo.setPhone(smsFragment.getPhone());
                                        // RESULT_OK is what lets the waiting step-1 instance
                                        // finish in onActivityResult.
                                        setResult(Activity.RESULT_OK);
                                        finish();
                                    }else
                                        binding.confirmButton.setEnabled(true);
                                }
                            });
            }
        });

    }

    /**
     * The mode put here is the value initData reads; pass 1 to start the flow, 2 for the second
     * step.
     */
    public static Intent newIntent(Activity activity , int mode) {
        Intent intent = new Intent(activity , ChangePhoneNoActivity.class);
        intent.putExtra("mode" , mode);
        return intent;
    }

}
