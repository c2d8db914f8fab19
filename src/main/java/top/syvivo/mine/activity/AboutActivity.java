/*
 * Shows the app's version name and an about text loaded through MineApi into a scrollable first
 * text view. Tapping the second or third text view opens a fixed web page in SimpleWebActivity.
 */
package top.syvivo.mine.activity;

import android.text.method.ScrollingMovementMethod;
import android.view.View;

import app.util.AppUtils;

import app.api.mine.MineApi;
import app.core.network.HttpUploads;
import app.databinding.FourTextBinding;

import java.util.Map;

import top.syvivo.common.activity.SimpleWebActivity;
import top.syvivo.common.base.MyBaseActivity;

public class AboutActivity extends MyBaseActivity<FourTextBinding> implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initData() {
        showLoadingWithListener("");
        binding.fourthTextView.setText("版本号：" + AppUtils.getVersionName(this));
        showLoading();
        MineApi.getAboutInfo(new HttpUploads.GetDataCallBack<Map>() {
            @Override
            public void onGetData(Map data) {
                // A null map leaves the text as it was and a missing "content" key shows an empty
                // string. The progress dialog is dismissed in both cases.
                if (data != null) {
                    Object content = data.get("content");
                    binding.firstTextView.setText(content == null ? "" : content.toString());
                }
                dismissProgress();
            }
        });
        // A ScrollingMovementMethod lets long about text scroll inside the TextView itself,
        // without a surrounding ScrollView.
        binding.firstTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void initListener() {
        binding.secondTextView.setOnClickListener(this);
        binding.thirdTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Clicks from any other view id are ignored.
        switch (view.getId()) {
            case R.id.second_textView:
                startActivity(SimpleWebActivity.newIntent(this, "https://model.app.example/page/uerAgreement.html"));
                break;
            case R.id.third_textView:
                startActivity(SimpleWebActivity.newIntent(this, "https://model.app.example/page/privacyPolicy.html"));
                break;
            default:
                break;
        }
    }

}
