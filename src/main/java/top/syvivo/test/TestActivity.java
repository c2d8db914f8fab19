/*
 * Activity tied to the activity_test layout through its binding class, with empty data and
 * listener setup and a string-keyed map for extra values.
 */
package top.syvivo.test;

import app.databinding.ActivityTestBinding;

import java.util.HashMap;
import java.util.Map;

import top.syvivo.R;
import top.syvivo.common.base.MyBaseActivity;

public class TestActivity extends MyBaseActivity<ActivityTestBinding> {

    public Map<String,  Object> extras = new HashMap<>();

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    public void initData() {

    }
}
