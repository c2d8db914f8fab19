/*
 * Settings screen with entries for about, changing the phone number, clearing the image cache,
 * checking the version, and logging out; initView reveals the login-only rows and shows the
 * current cache size, and one onClick handler dispatches taps by view id.
 */
package top.syvivo.mine.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.core.DoneCallback;
import app.core.TokenFetcher;
import app.core.Prefs;
import app.databinding.SelectInputFormBinding;

import top.syvivo.common.MyApplication;
import top.syvivo.common.base.MyBaseActivity;
import top.syvivo.common.util.FrescoUtils;
import top.syvivo.common.util.HttpUtils;
import top.syvivo.common.util.VersionUpdateUtils;

/**
 * 设置
 */
public class SettingActivity extends MyBaseActivity<SelectInputFormBinding> implements View.OnClickListener {


    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initListener() {
        binding.secondSelectInput.setOnClickListener(this);
        binding.thirdSelectInput.setOnClickListener(this);
        binding.fourthSelectInput.setOnClickListener(this);

        binding.firstSelectInput.setOnClickListener(this);
        binding.titleView.setOnClickListener(this);
    }

    @Override
    public void initView() {
        showLoadingWithListener("设置");

        // Changing the phone number and logging out are offered only to logged-in users; the
        // logout entry is shown through its parent container. The binding's fields are shifted
        // against the ids: thirdSelectInput is second_select_input, fourthSelectInput third_select_input.
        if (Prefs.isLoggedIn()) {
            binding.thirdSelectInput.setVisibility(View.VISIBLE);
            ((ViewGroup) binding.titleView.getParent()).setVisibility(View.VISIBLE);
        }

        // The cache size is displayed in fourthSelectInput, which is the third_select_input row
        // cleared below.
        binding.fourthSelectInput.setValue(FrescoUtils.getCacheSize());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.first_select_input://关于我们
                openActivity(AboutActivity.class, false);
                break;

            case R.id.second_select_input://修改手机号

                startActivity(ChangePhoneNoActivity.newIntent(this, 1));
                break;

            case R.id.third_select_input:

                FrescoUtils.clearImageDiskCache();
                // The label is set to "0KB" directly rather than re-reading the cache size.
                binding.fourthSelectInput.setValue("0KB");
                MyApplication.showShortToast("清理完成");
                break;

            case R.id.fourth_select_input:
                // The done callback shows a toast saying this is already the latest version.
                VersionUpdateUtils.checkVersion(this, false, new DoneCallback() {
                    @Override
                    public void done() {
                        MyApplication.showShortToast("已是最新版本");
                    }
                });
                break;

            case R.id.title_view://安全退出

                // The loading dialog stays up until the temp token request answers.
                showDefaultLoading(false);
                TokenFetcher.fetchTempToken(new HttpUtils.HttpCallBack() {
                    @Override
                    public void onHttpCallBack(boolean success, int resultCode, HttpUtils.RequestResult requestResult, int requestCode, String attach) {
                        // The dialog is dismissed before checking the result, so a failed request
                        // leaves the screen open and the user still logged in.
                        dismissProgress();
                        if (success && !TextUtils.isEmpty(requestResult.result))
                        {
                            // The returned temporary token is stored by markLoggedOut before the
                            // screen closes.
                            Prefs.markLoggedOut(requestResult.result);

                            finish();
                        }
                    }
                });

                break;
        }
    }
}
