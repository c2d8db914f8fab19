/*
 * Shows a swipeable viewer in which web pages for a 3D model and a VR panorama come first,
 * followed by one zoomable image per photo url. A radio tab group is kept in step with the pager.
 * initData builds the url list and a parallel list of page views. The web entries occupy the first
 * webCount indices, and a tab is removed for each absent source. A checked tab moves the pager,
 * and a settled pager checks the matching tab. The group's tag marks checks made by code, so the
 * two directions do not feed each other. A touch interceptor decides which horizontal drags the
 * pager may take.
 */
package top.syvivo.findhouse.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evviza.framework.common.view.ZoomImageDrawView;

import app.databinding.MainTabsBinding;
import app.util.DensityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import top.syvivo.common.MyApplication;
import top.syvivo.common.activity.WebViewActivity;
import top.syvivo.common.adapter.SimpleViewPagerAdapter;
import top.syvivo.common.util.FrescoUtils;
import top.syvivo.common.util.statusbar.StatusBarUtil;
import top.syvivo.common.view.MyViewPager;
import top.syvivo.findhouse.R;

/**
 * 显示写字楼或房屋的详情图片，3D模型和VR视图
 */

public class ShowDetailsPhotoActivity extends WebViewActivity<MainTabsBinding> {

    private RadioGroup tabGroup;
    private MyViewPager viewPager;
    /**
     * The title text serves as the "n/m" position indicator on photo pages.
     */
    private TextView imageCount;

    /**
     * 每一项的url地址
     * */
    private List<String> urls = new ArrayList<>();
    /**
     * 装着页面的容器
     * */
    private List<View> pageViews = new ArrayList<>();
    /**
     * 当前被选中的项目索引
     * */
    private int currentIndex;
    /**
     * 需要加载网页的项目个数
     * */
    private int webCount = 0;


    @Override
    public void initData() {
        StatusBarUtil.setStatusBarDarkTheme(this, false);

        showLoadingWithListener("");
        Intent intent = getIntent();
        // This is the page to open first; it defaults to 0.
        currentIndex = intent.getIntExtra("tab_index", 0);
        String url = intent.getStringExtra("url_3d");
        // The literal string "null" is treated like an absent url.
        if (!TextUtils.isEmpty(url) && !url.equals("null")){
            urls.add("https://model.syvivo.com.cn/page/model.html?data="+url);
            webCount++;
        }else {
            // The 3D tab is the first child, so it is removed when there is no model url.
            tabGroup.removeViewAt(0);
        }

        url = intent.getStringExtra("url_vr");
        if (!TextUtils.isEmpty(url) && !url.equals("null")){
            urls.add("https://model.syvivo.com.cn/page/panorama.html?data="+url);
            webCount++;
        }else {
            // The VR tab sits at urls.size(): 1 if the 3D tab was kept, 0 if it was removed.
            tabGroup.removeViewAt(urls.size());
        }

        url = intent.getStringExtra("url_photos");
        if (TextUtils.isEmpty(url)){
            // The photos tab is always the last child, so it is removed when there are no photos.
            tabGroup.removeViewAt(tabGroup.getChildCount()-1);
        }else {
            // Each comma-separated piece becomes its own photo page, so "a,b,c" adds three pages.
            Collections.addAll(urls, url.split(","));
        }
        for (int i=0; i < urls.size(); i++){
            View view;
            // The first webCount pages are WebViews that hold their url in the tag and are also
            // added to webViews. Nothing is loaded here; showPage loads each page on first visit.
            if (i<webCount){
                view = new WebView(this);
                view.setTag(urls.get(i));
                webViews.add((WebView) view);
            }else {
                // The cast below assumes the inflated layout's root is a ZoomImageDrawView.
                view = LayoutInflater.from(this).inflate(R.layout.big_image_for_viewpager, null);
                FrescoUtils.loadImgUrl((ZoomImageDrawView) view, urls.get(i));
            }
            pageViews.add(view);
        }

        viewPager.setAdapter(new SimpleViewPagerAdapter(pageViews));
        // Keeps up to two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2);
        super.initData();
        // Waits 500 ms before showing the first page. For index 0, setCurrentItem would not fire
        // onPageSelected on a pager already at 0, so the page is shown and the tabs synced
        // directly. Other indices go through the pager listener.
        tabGroup.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (currentIndex==0){
                    showPage(0);
                    syncTabsWithPage();
                }else {
                    viewPager.setCurrentItem(currentIndex);
                }
            }
        }, 500);
    }




    @Override
    public void initView() {
        super.initView();
        tabGroup = binding.tabGroup;
        viewPager = binding.contentPager;
        imageCount = binding.titleText;
    }

    @Override
    public void initListener() {
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A null tag (the first check) or true means the check came from the user, so the
                // pager follows. False means syncTabsWithPage set it, so the pager is left alone.
                // The tag is then reset to true.
                if (group.getTag()==null || (boolean) group.getTag()){
                    int index = indexForTabId(checkedId);
                    if (index!=binding.contentPager.getCurrentItem()){
                        binding.contentPager.setCurrentItem(index);
                    }
                }
                group.setTag(true);
            }
        });

        /**
         * 用于分辨左右滑动手势，防止被ViewPager抢夺滑动手势
         * */
        viewPager.setTouchInterceptor(new MyViewPager.TouchInterceptor() {

            // The edge strips are 12.5% and 87.5% of the screen width: on a 1080 px screen, 135 px
            // and 945 px.
            private double leftAvailableX = DensityUtils.getScreenWidth(ShowDetailsPhotoActivity.this)*0.125D;
            private double rightAvailableX = DensityUtils.getScreenWidth(ShowDetailsPhotoActivity.this)*0.875D;
            private float mDownPosX;
            @Override
            public boolean onInterceptTouchEvent(MotionEvent event) {
                // On a photo zoomed past 1, a move returns false while the image can still pan in
                // the drag direction. Right drags check the left border and left drags the right
                // border. Photo pages otherwise return true. On web pages, only touches in the
                // edge strips return true.
                View currentView = pageViews.get(currentIndex);
                if ((currentView instanceof ZoomImageDrawView)){
                    ZoomImageDrawView imageView = (ZoomImageDrawView) currentView;
                    if (imageView.getCurrentScale()>1){
                        float mPosX = event.getX();
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                mDownPosX = mPosX;
                                break;
                            case MotionEvent.ACTION_MOVE:
                                if (mPosX - mDownPosX > 0) {
                                    if (!imageView.isAtLeftBorder()) {
                                        return false;
                                    }
                                } else {
                                    if (!imageView.isAtRightBorder()) {
                                        return false;
                                    }
                                }
                                break;
                        }
                    }
                    return true;
                }else if (event.getX()<= leftAvailableX||event.getX()>=rightAvailableX){
                    return true;
                }else return false;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each newly selected page is prepared as soon as it is selected.
                showPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The tabs are synced only once scrolling settles, not on every selection.
                if (state==ViewPager.SCROLL_STATE_IDLE){
                    syncTabsWithPage();
                }
            }
        });
    }


    private void syncTabsWithPage(){
        int photoCount = urls.size()-webCount;
        int count = currentIndex;
        // Every photo page maps to the last tab and shows the indicator; a web page's tab index
        // equals its page index. With 2 web pages and 3 photos, page 3 shows "2/3" and checks tab
        // 2.
        if (currentIndex>=webCount){
            updateIndicator(currentIndex, photoCount);
            count = tabGroup.getChildCount()-1;
        }else imageCount.setVisibility(View.GONE);
        if (indexForTabId(tabGroup.getCheckedRadioButtonId())!=count){
            // 标记本次选中由翻页引起，避免监听器再次切换页面
            tabGroup.setTag(false);
            ((RadioButton) tabGroup.getChildAt(count)).setChecked(true);
        }
    }

    private void showPage(int position){
        // Resets the zoom of the page being left, before currentIndex moves to the new page.
        View view = pageViews.get(currentIndex);
        if (view instanceof ZoomImageDrawView){
            ((ZoomImageDrawView) view).setScale(1.0f);
        }
        currentIndex = position;
        if (currentIndex<webCount){
            WebView webView = webViews.get(position);
            String url = (String) webView.getTag();
            // A web page whose tag holds no url shows a toast instead of loading.
            if (TextUtils.isEmpty(url)){
                MyApplication.showShortToast("暂无该模型数据");
                webView.loadUrl("");
            }else if (TextUtils.isEmpty(webView.getUrl())){
                webView.loadUrl(url);
            }else webView.reload();
        }
    }

    private void updateIndicator(int index, int count){
        // Turns a page index into a 1-based photo number: with webCount 2, page 2 becomes photo 1.
        index = index-webCount+1;
        imageCount.setText(index+"/"+count);
        imageCount.setVisibility(View.VISIBLE);
    }

    /**
     * Maps a tab id to its first page. With webCount 2, model_vr gives page 1 and model_graphic
     * (the photos tab) gives page 2. Unknown ids give -1.
     */
    private int indexForTabId(int id){
        int index;
        switch (id){
            case R.id.model_3d:
                index = 0;
                break;
            case R.id.model_vr:
                index = webCount-1;
                break;
            case R.id.model_graphic:
                index = webCount;
                break;
            default:
                index = -1;
                break;
        }
        return index;
    }


    /**
     * Index is the starting page, and url_photos is a comma-separated list of photo urls.
     */
    public static Intent createIntent(Activity activity,
                                      int index,
                                      String url_3d,
                                      String url_vr,
                                      String url_photos){
        Intent intent = new Intent(activity, ShowDetailsPhotoActivity.class);
        intent.putExtra("tab_index", index);
        intent.putExtra("url_3d", url_3d);
        intent.putExtra("url_vr", url_vr);
        intent.putExtra("url_photos", url_photos);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_details_photo;
    }
}
