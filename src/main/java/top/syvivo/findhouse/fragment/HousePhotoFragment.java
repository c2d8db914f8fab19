/*
 * Builds a swipeable gallery in a fixed page order: a real-scene panorama, then an interior
 * panorama, then one page per comma-separated photo URL. Groups that are absent are skipped. Each
 * group that is present gets one tab in the same order, so tab i matches page i. Every photo page
 * falls under the last tab. onTabSelected moves the pager, and updateIndicator moves the tab
 * selection back when scrolling stops. updateIndicator also updates the "n/count" label for photo
 * pages. PanoramaImageView sensors are registered only for the panorama page in view, and onPause
 * releases them. setUrls supplies the URLs that a page click forwards to the details activity.
 */
package top.syvivo.findhouse.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.evviza.framework.common.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.house.R;
import app.util.DensityUtils;
import top.syvivo.common.MyApplication;
import top.syvivo.common.adapter.SimpleViewPagerAdapter;
import top.syvivo.common.util.FrescoUtils;
import top.syvivo.common.view.PanoramaImageView;
import top.syvivo.findhouse.activity.ShowDetailsPhotoActivity;

public class HousePhotoFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TextView pageIndicator;

    /**
     * Holds the panorama layouts, which always occupy the first pager positions, so index i here
     * is pager position i.
     */
    private List<RelativeLayout> panoramaViews = new ArrayList<>();
    private String panoramaUrl;
    private String interiorUrl;
    /**
     * Written by onPageSelected; read by the playback and indicator code to know which page is
     * shown.
     */
    private int currentPosition = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_house_photo;
    }

    @Override
    public void initView() {
        tabLayout = (TabLayout) findView(R.id.tab_layout);
        viewPager = (ViewPager) findView(R.id.view_pager);
        pageIndicator = (TextView) findView(R.id.indicator_tv);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onPause() {
        // Releases the visible panorama's sensor before pausing; onResume registers it again after
        // the base resume.
        updatePanoramaPlayback(true);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        updatePanoramaPlayback(false);
    }

    public void setPhotos(String panorama, String interior, final String photoUrl) {
        final List<String> urlList = new ArrayList<>();
        final List<String> titleList = new ArrayList<>();
        if (!TextUtils.isEmpty(panorama)) {
            titleList.add("真景三维");
            panoramaViews.add(createPhotoLayout(panorama, true));
            urlList.add(panorama);
        }
        if (!TextUtils.isEmpty(interior)) {
            titleList.add("室内全景");
            panoramaViews.add(createPhotoLayout(interior, false));
            urlList.add(interior);
        }
        if (!TextUtils.isEmpty(photoUrl)) {
            titleList.add("图片");
            // Each photo URL becomes its own page, but all photos share one tab.
            Collections.addAll(urlList, photoUrl.split(","));
        }
        // Tabs are rebuilt only when at least one group is present; otherwise the existing tabs
        // are left untouched.
        if (titleList.size() > 0) {
            tabLayout.removeAllTabs();
            for (String title : titleList) {
                tabLayout.addTab(tabLayout.newTab().setText(title));
            }
            tabLayout.addOnTabSelectedListener(this);
        }
        if (urlList.isEmpty()) {
            return;
        }
        List<View> viewList = new ArrayList<>();
        viewList.addAll(panoramaViews);
        // Starts after the panorama pages, whose views already exist, so i indexes urlList and
        // pager positions alike.
        for (int i = panoramaViews.size(); i < urlList.size(); i++) {
            DraweeView simpleDraweeView = FrescoUtils.getSimpleDraweeView(getActivity(), urlList.get(i));
            viewList.add(simpleDraweeView);
            GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources());
            builder.setPlaceholderImage(ContextCompat.getDrawable(getActivity(), R.drawable.defaultimg), ScalingUtils.ScaleType.FIT_XY);
            simpleDraweeView.setHierarchy(builder.build());
        }
        for (int i = 0; i < viewList.size(); i++) {
            final int index = i;
            viewList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the pager position and the panoramaUrl and interiorUrl fields, read
                    // at click time, so these are the values from setUrls, not the arguments of
                    // setPhotos.
                    getActivity().startActivity(ShowDetailsPhotoActivity.createIntent(getActivity(), index, panoramaUrl, interiorUrl, photoUrl));
                }
            });
        }
        viewPager.setAdapter(new SimpleViewPagerAdapter(viewList));
        // Keeps up to two pages on each side of the current one alive in the pager.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Evaluated once, when the listener is created. When tabs are visible, every tab but
            // the last is counted as a panorama page; for example, 5 pages under 3 tabs gives 5 -
            // 2 = 3 photos.
            public int photoCount = viewPager.getAdapter().getCount() - (tabLayout.getVisibility() == View.VISIBLE ? tabLayout.getTabCount() - 1 : 0);

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // The indicator and tab sync run only when a swipe settles, not on every page
                    // change.
                    updateIndicator(photoUrl, photoCount);
                }
            }
        });
        // When photos are the only group, no swipe has happened yet, so the label is shown at once
        // as "1/n" for n pages.
        if (titleList.size() == 1 && !TextUtils.isEmpty(photoUrl)) {
            updateCounter(0, viewPager.getAdapter().getCount());
        }
    }

    public void setUrls(String panoramaUrl, String interiorUrl) {
        this.panoramaUrl = panoramaUrl;
        this.interiorUrl = interiorUrl;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab i maps to page i. The photos tab, being last, lands on the first photo page, unless
        // a photo page is already shown (the tab was selected to follow the pager).
        int position = tab.getPosition();
        // For example, with 3 tabs and the pager on page 4, min(4, 2) = 2, so selecting tab 2
        // leaves the pager where it is, while selecting tab 0 moves it to page 0.
        if (position != Math.min(viewPager.getCurrentItem(), tabLayout.getTabCount() - 1)) {
            viewPager.setCurrentItem(position);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    private void updateCounter(int index, int count) {
        // Converts a pager position into a 1-based photo number. For example, with 3 visible tabs,
        // page 2 gives 2 - 2 = 0, and the label reads 1/3 for three photos.
        int currentItem = index - (tabLayout.getVisibility() == View.VISIBLE ? tabLayout.getTabCount() - 1 : 0);
        currentItem++;
        pageIndicator.setText(currentItem + "/" + count);
        pageIndicator.setVisibility(View.VISIBLE);
    }

    /**
     * 更新页码指示器
     */
    private void updateIndicator(String photoUrl, int count) {
        int tabPosition = currentPosition;
        // The label is hidden on a panorama page, or when there are no photos at all; otherwise it
        // counts photos, and the target tab becomes the last one.
        if ((tabLayout.getVisibility() == View.VISIBLE && currentPosition < tabLayout.getTabCount() - 1) || TextUtils.isEmpty(photoUrl)) {
            pageIndicator.setVisibility(View.GONE);
        } else {
            updateCounter(currentPosition, count);
            tabPosition = tabLayout.getTabCount() - 1;
        }
        if (tabLayout.getVisibility() == View.VISIBLE && tabLayout.getSelectedTabPosition() != tabPosition) {
            // Selecting the tab calls onTabSelected, which leaves the pager alone because the page
            // already matches that tab.
            tabLayout.getTabAt(tabPosition).select();
        }
        // Only the panorama on the current page listens to the sensor; the others are
        // unregistered, so off-screen panoramas do not move.
        for (int i = 0; i < panoramaViews.size(); i++) {
            PanoramaImageView imageView = (PanoramaImageView) panoramaViews.get(i).getChildAt(0);
            if (currentPosition == i) {
                imageView.registerSensor();
            } else {
                imageView.unregisterSensor();
            }
        }
    }

    private RelativeLayout createPhotoLayout(String url, boolean isRealScene) {
        RelativeLayout rl = new RelativeLayout(getActivity());
        // View.setForeground is available only from API 23, so older devices show the panorama
        // without its badge drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            rl.setForeground(ContextCompat.getDrawable(getActivity(), isRealScene ? R.drawable.ic_real_scene : R.drawable.ic_inside_panorama));
        }
        final PanoramaImageView imageView = new PanoramaImageView(getActivity());
        // 这个属性保证图片始终在图片中心加载
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        FrescoUtils.getBitmap(getContext(), Uri.parse(FrescoUtils.getRealUrl(url)), new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                // Fresco takes the bitmap back when this returns; the posted scaling works on a copy.
                applyPanoramaBitmap(imageView, bitmap.copy(Bitmap.Config.ARGB_8888, false));
            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // On a failed load, a bundled default image goes through the same scaling path.
                applyPanoramaBitmap(imageView, BitmapFactory.decodeResource(getResources(), R.drawable.ic_default));
            }
        });

        rl.addView(imageView);
        // Posted so the playback update runs after the view is queued into layout, which registers
        // the sensor if the current page is this panorama.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                updatePanoramaPlayback(false);
            }
        });
        return rl;
    }

    private void applyPanoramaBitmap(final PanoramaImageView view, final Bitmap srcBitmap) {
        // Posted so the bitmap is set on the UI thread, whichever thread the Fresco callback ran
        // on.
        view.post(new Runnable() {
            @Override
            public void run() {
                // 按 360:203 的比例计算目标尺寸并缩放位图
                int height;
                // For a 1080-pixel-wide screen, this gives a target of 1296 by 1296 * 203 / 360 =
                // 730.
                int width = (int) (DensityUtils.getScreenWidth(MyApplication.getContext()) * 1.2);
                height = width * 203 / 360;
                float widthScale = (float) width / (srcBitmap.getWidth());
                float heightScale = (float) height / (srcBitmap.getHeight());
                // 确定缩放比较大的边为自由变量
                if (widthScale > heightScale) {
                    // The larger scale is applied to both sides, so the bitmap covers the target
                    // box while keeping its aspect ratio. For example, a 2000x1000 source against
                    // 1296x730 has scales 0.648 and 0.73, and becomes 1460x730.
                    height = (int) ((srcBitmap.getHeight()) * widthScale);
                } else if (widthScale < heightScale) {
                    width = (int) ((srcBitmap.getWidth()) * heightScale);
                }
                Bitmap bitmap = Bitmap.createScaledBitmap(srcBitmap, width, height, false);
                view.setImageBitmap(bitmap);
                // 保存缩放后的位图引用
                view.setTag(bitmap);
            }
        });
    }

    /**
     * 暂停或开始播放三维图片
     */
    private void updatePanoramaPlayback(boolean pause) {
        // Panorama pages come first, so an index below the list size means the current page is a
        // panorama.
        if (currentPosition < panoramaViews.size()) {
            PanoramaImageView imageView = (PanoramaImageView) panoramaViews.get(currentPosition).getChildAt(0);
            if (pause) {
                imageView.unregisterSensor();
            } else {
                imageView.registerSensor();
            }
        }
    }
}
