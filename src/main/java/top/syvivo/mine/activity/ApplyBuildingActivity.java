/*
 * Form for sending a contact phone number for one building, whose id comes from the intent built
 * by createIntent. The submit button is enabled only while the input is non-empty. A successful
 * submission shows a toast, returns RESULT_OK to the caller and finishes.
 */
package top.syvivo.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.view.View;

import app.api.mine.MineApi;
import app.core.network.HttpUploads;
import app.databinding.InputActionBinding;
import app.input.SimpleTextWatcher;

import top.syvivo.common.MyApplication;
import top.syvivo.common.base.MyBaseActivity;

public class ApplyBuildingActivity extends MyBaseActivity<InputActionBinding> {

    /**
     * -1 when the "building_id" extra is missing.
     */
    public long buildingId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_building;
    }

    @Override
    public void initData() {
        showLoadingWithListener("填写招商电话");
        buildingId = getIntent().getLongExtra("building_id", -1L);
        binding.inputText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Checks the untrimmed length, so input made only of spaces enables the button
                // even though the value sent is trimmed.
                binding.actionButton.setEnabled(s.length() > 0);
            }
        });
    }

    @Override
    public void initListener() {
        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Surrounding spaces are trimmed before the value is checked and sent.
                String phone = binding.inputText.getText().toString().trim();
                if (isValidPhone(phone)) {
                    // The loading dialog is dismissed in the callback on both outcomes. On failure
                    // the screen stays open without a toast from this code.
                    showDefaultLoading(false);
                    MineApi.applySettled(buildingId, phone, new HttpUploads.OperationCallBack() {
                        @Override
                        public void onOperationCallBack(boolean success) {
                            dismissProgress();
                            if (success) {
                                MyApplication.showShortToast(R.string.sender_and_save_successful);
                                // RESULT_OK tells a caller that used startActivityForResult that
                                // the application was sent.
                                setResult(Activity.RESULT_OK);
                                finish();
                            }
                        }
                    });
                } else {
                    MyApplication.showShortToast("招商电话格式错误");
                }
            }
        });
    }

    public final boolean isValidPhone(String phone) {
        //不校验格式，任何输入都视为有效
        return true;
    }

    public static Intent createIntent(Activity activity, long buildingId) {
        Intent intent = new Intent(activity, ApplyBuildingActivity.class);
        // The key matches the one read in initData.
        intent.putExtra("building_id", buildingId);
        return intent;
    }

}
