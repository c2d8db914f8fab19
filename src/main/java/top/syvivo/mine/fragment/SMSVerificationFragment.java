/*
 * Holds a phone field and a code field, requests an SMS code through the caller's IGetCaptcha,
 * then shows a countdown before the request button comes back. The host sets the two interfaces
 * and, optionally, a preset phone through setPhone, then reads getPhone and getCode. A single text
 * watcher keeps the host informed and enables the request button. onClick validates the number,
 * runs the request and, on success, swaps the button for the countdown.
 */
package top.syvivo.mine.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import app.input.SimpleTextWatcher;
import app.countdown.CountdownThread;
import app.databinding.EditFieldsBinding;

import top.syvivo.common.MyApplication;
import top.syvivo.common.base.MyBaseFragment;
import top.syvivo.common.util.HttpUtils;
import top.syvivo.common.util.MyRegExpValidatorUtils;

public class SMSVerificationFragment extends MyBaseFragment<EditFieldsBinding> implements View.OnClickListener{
    /**
     * Optional; after each edit of either field it is told whether both fields hold text.
     */
    public InputListener inputListener;
    /**
     * Must be set before the request button is tapped, because onClick calls it without a null
     * check.
     */
    public IGetCaptcha captchaGetter;
    /**
     * When non-empty, it replaces the typed number in getPhone and in the request, and skips the
     * format check.
     */
    public String presetPhone;

    @Override
    public int getLayoutId() {
        return 2131427425;
    }

    @Override
    public void initData() {}

    @Override
    public void initListener() {
        // One watcher serves both fields, so every edit re-checks both. For example, an
        // 11-character phone with a 4-character code reports ok and enables the request button,
        // while a 10-character phone keeps the button disabled.
        SimpleTextWatcher listener = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                int phoneLen = binding.secondaryField.getText().toString().length();
                if(inputListener != null)
                    inputListener.onInputChange(phoneLen > 0 &&
                            binding.primaryField.getText().toString().length() > 0);
                // Only the length is checked here; the number's format is checked on click.
                binding.labelText.setEnabled(phoneLen == 11);
            }
        };
        binding.secondaryField.addTextChangedListener(listener);
        binding.primaryField.addTextChangedListener(listener);
        binding.labelText.setOnClickListener(this);
    }

    public String getCode() {
        return binding.primaryField.getText().toString().trim();
    }

    public String getPhone() {
        // A preset phone is returned as stored, while a typed number is trimmed.
        return TextUtils.isEmpty(presetPhone) ? binding.secondaryField.getText().toString().trim() : presetPhone;
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    public void setCaptchaGetter(IGetCaptcha captchaGetter) {
        this.captchaGetter = captchaGetter;
    }

    /**
     * phone is what getPhone returns, and displayed only fills the now-disabled field. Setting the
     * text runs the watcher if it is attached, so the button then follows the length of displayed.
     */
    public void setPhone(String phone, String displayed){
        presetPhone = phone;
        binding.secondaryField.setText(displayed);
        binding.secondaryField.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == 2131231097){
            // Disabled at once so repeated taps cannot start a second request; the validation
            // failure and request failure paths enable it again.
            v.setEnabled(false);
            binding.labelText.setText("\u91cd\u65b0\u83b7\u53d6");

            final String phone = TextUtils.isEmpty(presetPhone) ? binding.secondaryField.getText().toString() : presetPhone;
            // The typed number is only validated when no phone was preset
            if(TextUtils.isEmpty(presetPhone)){
                if(!MyRegExpValidatorUtils.isMobileNumber(binding.secondaryField.getText().toString())){
                    v.setEnabled(true);
                    MyApplication.showLongToast(2131558478);
                    return;
                }
            }
            // The dialog cannot be cancelled; the callback dismisses it on both outcomes.
            setDialogCancelable(false);
            captchaGetter.getCaptcha(new HttpUtils.HttpCallBack() {
                @Override
                public void onHttpCallBack(boolean success, int resultCode, HttpUtils.RequestResult result, int requestCode, String attach) {
                    if(success){
                        // On success the button is hidden and captionText carries the countdown.
                        // When the countdown finishes, the button returns, enabled only if the
                        // phone field again holds 11 characters.
                        v.setVisibility(View.GONE);
                        binding.captionText.setVisibility(View.VISIBLE);
                        new CountdownThread(binding.captionText, getActivity(), new CountdownThread.OnFinishListener() {
                            @Override
                            public void OnFinish() {
                                binding.captionText.setVisibility(View.GONE);
                                binding.labelText.setVisibility(View.VISIBLE);
                                binding.labelText.setEnabled(binding.secondaryField.getText().toString().length() == 11);
                            }
                        }).start();
                    }else{
                        // On failure the button can be tapped again at once, with no countdown.
                        v.setEnabled(true);
                    }
                    dismissProgress();
                }
            });
        }
    }

    public interface InputListener{
        /**
         * ok is true only when both fields hold text.
         */
        void onInputChange(boolean ok);
    }

    public interface IGetCaptcha{
        /**
         * The implementation performs the request and must call the given callback, because only
         * the callback restores the button and dismisses the dialog.
         */
        void getCaptcha(HttpUtils.HttpCallBack httpCallBack);
    }
}
