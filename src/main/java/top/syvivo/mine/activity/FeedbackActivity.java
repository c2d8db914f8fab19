/*
 * Feedback form: a text watcher keeps the character counter and the submit button in step with the
 * input. Submit trims the text, requires at least six characters, sends it with
 * MineApi.submitFeedback and closes the screen on success.
 */
package top.syvivo.mine.activity;

import android.text.Editable;
import android.view.View;

import app.input.SimpleTextWatcher;
import app.core.network.HttpUploads;
import app.databinding.ActivityFeedbackBinding;
import app.api.mine.MineApi;

import top.syvivo.common.MyApplication;
import top.syvivo.common.base.MyBaseActivity;
import top.syvivo.common.util.MyViewUtils;

/**
 * 意见反馈
 */
public class FeedbackActivity extends MyBaseActivity<ActivityFeedbackBinding> {

    @Override
    public int getLayoutId() {
        return 2131427363;
    }

    @Override
    public void initData() {
        showLoadingWithListener("意见反馈");

        MyViewUtils.inhibitInputEmoticon(binding.contentEdit);
    }

    @Override
    public void initListener() {

        binding.contentEdit.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable editable) {
                // Counts the untrimmed text. Example: "  abc " shows 6 and enables the button, but
                // the click trims it to "abc", length 3, and shows the minimum-length toast.
                int length = editable.length();
                binding.submitButton.setEnabled(length>0);
                // The selected state marks the counter once any text exists.
                binding.counterText.setSelected(length>0);
                binding.counterText.setText(String.valueOf(length));
            }
        });

        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = binding.contentEdit.getText().toString().trim();
                if(content.length()<6)
                    MyApplication.showLongToast("至少输入6个字符");
                else {
                    showDefaultLoading(false);
                    MineApi.submitFeedback(content, new HttpUploads.OperationCallBack() {
                        @Override
                        public void onOperationCallBack(boolean isSuccess) {
                            // On failure no message is shown here; the screen stays open with the
                            // text kept so the user can retry.
                            dismissProgress();
                            if (isSuccess) {
                                MyApplication.showShortToast("提交成功");
                                finish();
                            }
                        }
                    });
                }
            }
        });
    }
}
