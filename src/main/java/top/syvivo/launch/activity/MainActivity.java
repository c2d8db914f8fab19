/*
 * Hosts the app's three main tabs as fragments inside contentFrame, one for each radio button in
 * filterGroup. A fragment is created on its first showing and tagged with its button id. Later
 * switches hide the old fragment and show the new one, so each fragment stays alive and is found
 * again by tag. The checked button id is saved with instance state so the same tab comes back
 * after recreation. EventBus commands can open login, switch to the find-house tab or mark its
 * fragment for replacement. A second back press within two seconds exits the app.
 */
package top.syvivo.launch.activity;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import app.log.LogHelper;
import app.databinding.RadioMenuBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import top.syvivo.common.EventBusEvents;
import top.syvivo.common.base.EventBusActivity;
import top.syvivo.common.util.HttpUtils;
import top.syvivo.common.util.statusbar.StatusBarUtil;
import top.syvivo.findhouse.fragment.FindHouseFragment;
import top.syvivo.home.fragment.HomeFragment;
import top.syvivo.mine.activity.LoginActivity;
import top.syvivo.mine.fragment.MineFragment;

public class MainActivity extends EventBusActivity<RadioMenuBinding> implements HttpUtils.HttpCallBack {

    /**
     * View id of the checked tab's radio button, or -1 before any tab is chosen. showTab updates
     * it only after committing, so the change listener can still read the previous tab's id.
     */
    public int selectedTab = -1;
    public FragmentManager fragmentManager;
    //防抖动 记录最后一次按下返回键的时间
    public long lastBackPressTime = 0;
    /**
     * Set by the find-house events. The next showTab that finds an existing FindHouseFragment
     * swaps it for a new instance and clears the flag. If that fragment was never created, the
     * first branch runs and the flag stays set.
     */
    public boolean pendingFindHouse = false;

    /**
     * 切换tab时不destory fragment，fragment会在内存里，切换时只是hide、show。
     */
    public final Fragment createFragment(int resId) {
        // Only the three tab button ids map to a fragment; any other id gives null.
        switch (resId) {
            case R.id.homeButton:
                return HomeFragment.newInstance();
            case R.id.findHouseButton:
                return FindHouseFragment.newInstance();
            case R.id.mineButton:
                return MineFragment.newInstance();
            default:
                return null;
        }
    }

    public final void showTab(int resId) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The tag is built from the button id, so fragments that the FragmentManager restores
        // after recreation are found again instead of being added twice.
        String tag = "Main_Activity_Fragment_" + resId;
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = createFragment(resId);
            transaction.add(R.id.contentFrame, fragment, tag);
        } else if (pendingFindHouse && fragment instanceof FindHouseFragment) {
            pendingFindHouse = false;
            transaction.remove(fragment);
            fragment = FindHouseFragment.newInstance();
            transaction.add(R.id.contentFrame, fragment, tag);
        }

        // Every tab except the mine tab asks for a dark status bar theme.
        boolean isDarkTheme = !(fragment instanceof MineFragment);
        StatusBarUtil.setStatusBarDarkTheme(MainActivity.this, isDarkTheme);

        // show is applied to newly added fragments too; hiding the previous tab happens in a
        // separate transaction in hideTab.
        transaction.show(fragment).commit();

        selectedTab = resId;
    }

    public final void hideTab(int resId) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        String tag = "Main_Activity_Fragment_" + resId;
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        // Does nothing for a tab whose fragment was never created.
        if (fragment != null) {
            transaction.hide(fragment).commit();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restores the id written in onSaveInstanceState; a missing key keeps -1.
            selectedTab = savedInstanceState.getInt("Save_State_Key_Position", selectedTab);
        }
        fitsSystemWindows = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("Save_State_Key_Position", selectedTab);
    }

    @Override
    public void initData() {
        fragmentManager = getSupportFragmentManager();
        if (selectedTab == -1) {
            // On a fresh start the first child of the group becomes the default tab.
            selectedTab = binding.filterGroup.getChildAt(0).getId();
        } else {
            // After recreation the restored fragments are hidden here, and showTab below reveals
            // only the saved tab.
            List<Fragment> list = fragmentManager.getFragments();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment fragment : list)//重建时隐藏所有旧的fragment。
                transaction.hide(fragment);
            transaction.commit();
        }
        // Checking the button keeps the RadioGroup in step with the fragment shown next.
        binding.filterGroup.check(selectedTab);
        showTab(selectedTab);
    }

    @Override
    public void initListener() {
        binding.filterGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // At this point selectedTab still holds the previous tab, so that tab is hidden
                // before the new one is shown.
                hideTab(selectedTab);
                showTab(checkedId);
            }
        });
        int count = binding.filterGroup.getChildCount();
        //动态给RadioButton设置点击事件
        for (int i = 0; i < count; ++i) {
            View view = binding.filterGroup.getChildAt(i);
            if (view instanceof RadioButton) {
                //为RadioButton添加属性动画
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        RadioButton btn = (RadioButton) v;
                        // A press on an unchecked button pulses its top compound drawable (index
                        // 1) from full size to 70% and back over 150 ms. For example, with right
                        // bound 100 the values run 100→70→100. At 70, wh = (100-70)/2 = 15 and the
                        // bounds become (15,15,85,85), which keeps the shrunken icon centred.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            if (!btn.isChecked()) {
                                final Drawable drawable = btn.getCompoundDrawables()[1];
                                if (drawable == null) return false;
                                final int maxValue = drawable.getBounds().right;
                                ValueAnimator valueAnimator = ValueAnimator.ofInt(maxValue, (int) (maxValue * 0.7), maxValue);
                                valueAnimator.setDuration(150L);
                                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animation) {
                                        int value = (int) animation.getAnimatedValue();//value取满值->0.7满值/值
                                        int wh = (maxValue - value) / 2;//wh取0满值->0.15满值/值
                                        drawable.setBounds(new Rect(wh, wh, wh + value, wh + value));
                                        v.requestLayout();
                                    }
                                });
                                valueAnimator.start();
                            }
                        }

                        // Returns false so the event still reaches the button's own click and
                        // check handling.
                        return false;
                    }
                });
            }
        }
    }

    @Override
    public void onHttpCallBack(boolean success, int resultCode, HttpUtils.RequestResult result, int requestCode, String attach) {
        // Only responses with requestCode 100 are handled. For those, login opens whether or not
        // the request succeeded.
        if (requestCode != 100) {
            return;
        }

        if (success) {
            LogHelper.getInstance().debug("MainActivity", "--->onHttpCallBack: json=" + result.result);
        }
        // Goes through EventBus, so this activity's main-thread subscriber opens LoginActivity
        // even when the callback runs on another thread.
        EventBus.getDefault().post(new EventBusEvents.CommandEvent(EventBusEvents.CommandEvent.Command.OPEN_LOGIN_ACTIVITY));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // lastBackPressTime starts at 0, so the first press only shows the toast. For example,
            // a press at t=5000 followed by one at t=6500 (1500 ms apart) exits; a second press at
            // t=7500 only starts a new window.
            long curTime = System.currentTimeMillis();
            if ((curTime - lastBackPressTime) < 2000) {
                exitApp();
            } else {
                lastBackPressTime = curTime;
                Toast.makeText(this, "再按一次返回键退出应用", Toast.LENGTH_SHORT).show();
            }

            // Consuming the back key keeps the default handling from closing the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEvents.CommandEvent obj){
        switch (obj.command) {
            case OPEN_LOGIN_ACTIVITY:
                openActivity(LoginActivity.class, false);
                break;
            case SHOW_FIND_HOUSE_FRAGMENT:
                // The flag is set before checking thirdOption so that the showTab run by the
                // group's change listener sees it and builds a new fragment.
                pendingFindHouse = true;
                binding.thirdOption.setChecked(true);
                break;
            case RESET_FIND_HOUSE_FRAGMENT:
                // Only sets the flag; the new fragment is created the next time the find-house tab
                // is shown.
                pendingFindHouse = true;
                break;
            default:
                break;
        }
    }

}
