/*
 * Lets the user pick company or personal identification; both screens start with request code 200,
 * and this screen finishes once either returns RESULT_OK.
 */
package top.syvivo.mine.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import app.R;
import app.databinding.BaseHeaderBinding;

import top.syvivo.common.base.MyBaseActivity;

/**
 * Function : 选择认证类型
 */
public class IdentificationActivity extends MyBaseActivity<BaseHeaderBinding> {
    @Override
    public void initListener() {
        binding.leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(IdentificationActivity.this,CompanyIdentificationActivity.class),200);
            }
        });
        binding.rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(IdentificationActivity.this,PersonalIdentificationActivity.class),200);
            }
        });
    }

    @Override
    public void initData() {
        showLoadingWithListener("身份认证");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A cancelled identification keeps this chooser open so the user can pick again.
        if(requestCode==200&&resultCode==RESULT_OK){
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_identification;
    }
}
