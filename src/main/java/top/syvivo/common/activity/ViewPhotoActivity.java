/*
 * Full-screen viewer that pages through images whose paths arrive in the intent, either web
 * addresses or local files. Each path becomes a zoomable image view in photoViews at the same
 * index, and a SimpleViewPagerAdapter shows these views in a MyViewPager. The position field
 * tracks the shown page. A touch interceptor lets a zoomed image pan until it reaches an edge
 * before the pager takes the swipe. Page changes reset the zoom of the page being left and refresh
 * the "n/total" label.
 */
package top.syvivo.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evviza.framework.common.view.ZoomImageDrawView;

import app.databinding.ActivityViewPhotoBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.syvivo.common.adapter.SimpleViewPagerAdapter;
import top.syvivo.common.base.MyBaseActivity;
import top.syvivo.common.util.statusbar.StatusBarUtil;
import top.syvivo.common.view.MyViewPager;

public class ViewPhotoActivity extends MyBaseActivity<ActivityViewPhotoBinding> {

    /** 所有图片的路径 */
    public List<String> photoPaths = new ArrayList<>();

    /** 当前页面的索引 */
    public int position;

    /** 显示页面的 ViewPager 视图 */
    public MyViewPager viewPager;

    /** 所有图片的视图对象 */
    public List<View> photoViews = new ArrayList<>();

    /** 显示页码的文本视图 */
    public TextView indexText;

    @Override
    public int getLayoutId() { return 2131427387; }

    @Override
    public void initData() {
        // 设置状态栏主题
        StatusBarUtil.setStatusBarDarkTheme(this, false);

        setToolbarTitle("");
        // The position defaults to 0 when the extra is absent. The path list replaces the field's
        // initial empty list.
        position = getIntent().getIntExtra("position", 0);
        photoPaths = getIntent().getStringArrayListExtra("photo_paths");
        viewPager = binding.viewPager;
        indexText = binding.indexText;
        for (int i = 0; i < photoPaths.size(); i++) {
            View view = LayoutInflater.from(this).inflate(2131427487, null);
            ZoomImageDrawView image = (ZoomImageDrawView) view;
            Uri uri = null;
            String path = photoPaths.get(i);
            if (!TextUtils.isEmpty(path)) {
                // Any path starting with "http" in any letter case, which covers https, is parsed
                // as a URI. Other paths become file URIs only when they name an existing regular
                // file. Otherwise uri stays null, and the view is still added, so photoViews keeps
                // the same indexes as photoPaths.
                if (path.toLowerCase().startsWith("http")) {
                    uri = Uri.parse(path);
                } else {
                    File file = new File(path);
                    if (file.exists() && file.isFile()) {
                        uri = Uri.fromFile(file);
                    }
                }
            }
            image.setResizedImage(uri, 1080,1080);
            photoViews.add(image);
        }
        SimpleViewPagerAdapter adapter = new SimpleViewPagerAdapter(photoViews);
        viewPager.setAdapter(adapter);
        // Keeps two pages on each side of the current one attached to the pager.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(position);

        // 设置初始页码显示
        indexText.setText((position + 1) + "/" + photoPaths.size());
    }

    @Override
    public void initListener() {
        // 这里主要是为了解决 ZoomImageDrawView 和 ViewPager 滑动冲突，ViewPager 拦截了图片的事件处理
        viewPager.setTouchInterceptor(new MyViewPager.TouchInterceptor() {
            // The x of the latest ACTION_DOWN, used on ACTION_MOVE to tell the swipe direction.
            public float mDownPosX;

            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                View view = photoViews.get(position);
                if (view instanceof ZoomImageDrawView) {
                    ZoomImageDrawView imageView = (ZoomImageDrawView) view;
                    // The interceptor only considers passing events to the image when the image is
                    // zoomed in; an image at scale 1 or below always returns true.
                    if (imageView.getCurrentScale() > 1) {
                        float x = ev.getX();
                        switch (ev.getAction()){
                            case MotionEvent.ACTION_MOVE:
                                // Example: down at x=300 and a move to x=350 gives +50, a swipe to
                                // the right. While the image is not at its left border this
                                // returns false, so the image pans. Once it reaches the border,
                                // control falls to the final true and the pager can turn the page.
                                if (x - mDownPosX > 0) {
                                    if (!imageView.isAtLeftBorder()) {
                                        return false;
                                    }
                                } else {
                                    if (!imageView.isAtRightBorder()) {
                                        return false;
                                    }
                                }
                                break;

                            case MotionEvent.ACTION_DOWN:
                                mDownPosX = x;
                                break;
                        }
                    }
                }
                return true;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                // The pager's index goes through setPosition, so the page being left is unzoomed
                // before the field changes.
                setPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The label is refreshed only once scrolling settles, and it reads the field
                // position updated by setPosition, not a listener parameter.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    indexText.setText((position + 1) + "/" + photoPaths.size());
                }
            }
        });
    }

    /**
     * 配置当前展示图片的项目索引
     * @param position 当前展示图片的项目索引
     */
    public final void setPosition(int position) {
        // This.position still holds the page being left, so that image's scale is reset to 1.
        // Assigning the new position first would reset the newly shown image instead.
        if (photoViews.get(this.position) instanceof ZoomImageDrawView) {
            ZoomImageDrawView view = (ZoomImageDrawView) photoViews.get(this.position);
            view.setScale(1f);
        }
        this.position = position;
    }

    /**
     * 生成查看大图的 Intent
     * @param packageContext 用于启动 Activity 的包上下文
     * @param currentPosition 当前图片的位置
     * @param photoPaths 用于查看的图片的路径列表
     * @return 返回查看大图的 Intent 对象
     */
    public static Intent newIntent(Activity packageContext, int currentPosition, ArrayList<String> photoPaths) {
        Intent intent = new Intent(packageContext, ViewPhotoActivity.class);
        // The extra keys must match the ones read in initData.
        intent.putExtra("position", currentPosition);
        intent.putStringArrayListExtra("photo_paths", photoPaths);
        return intent;
    }
}
