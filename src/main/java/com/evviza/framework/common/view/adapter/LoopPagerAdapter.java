/*
 * A PagerAdapter that hands a list of views to a ViewPager and, with looping on, fakes endless
 * paging by padding the list with the end views and jumping across them once scrolling stops. The
 * constructor wraps the list, then binds itself as the pager's adapter and page listener, starting
 * on index 1 when looping. onPageSelected records the index, and the idle scroll callback maps it
 * to a 0-based real position for the result listener. startTimer runs a Timer task that posts a
 * message to a Handler, which advances the pager one page. Both helpers hold the adapter only
 * weakly.
 */
package com.evviza.framework.common.view.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import app.core.common.view.adapter.listener.ItemClickWrapper;
import app.core.common.view.adapter.listener.TouchListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 可循环切换的PagerAdapter
 */
public class LoopPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    /**
     * Drives auto-scroll from a background thread; startTimer replaces it and stopTimer cancels
     * it.
     */
    public Timer timer;
    /**
     * Loop滚动的页面
     */
    public List<View> views;
    public ViewPager viewPager;
    public Context context;
    /**
     * 是否虚拟滑动
     */
    public boolean loop;
    /**
     * Wrapped-list index last set by onPageSelected, read when scrolling goes idle to spot a
     * sentinel.
     */
    public int currentPosition = 0;
    /**
     * 自动滚动的频率
     */
    public long interval = -1;
    /**
     * Item的点击事件
     */
    public OnItemClickListener itemClickListener;
    /**
     * Created in startTimer, so ticks are handled on the Looper of the thread that started the
     * timer.
     */
    public AutoScrollHandler handler;
    public PageChangeResultListener pageChangeResultListener;
    /**
     * The list as last wrapped, so that a refresh does not wrap the same list again.
     */
    public List<View> wrappedViews;
    /**
     * LoopPagerAdapter的构造函数
     *
     * @param context   上下文
     * @param views     轮替页面
     * @param loop      是否虚拟滑动
     * @param viewPager 所绑定的ViewPager
     */
    public LoopPagerAdapter(Context context,
                            List<View> views, boolean loop, ViewPager viewPager) {
        this.context = context;
        this.views = views;
        this.loop = loop;
        this.viewPager = viewPager;
        // Wrapping must precede setAdapter so getCount already includes the sentinels and index 1
        // is the first real view.
        this.wrapLoopViews();
        this.attachPager();
    }

    /**
     * 轮替页面 getter 方法
     *
     * @return 轮替页面
     */
    public static List getViews(LoopPagerAdapter instance) {
        return instance.views;
    }
    public static AutoScrollHandler getHandler(LoopPagerAdapter instance) {
        return instance.handler;
    }
    public static ViewPager getViewPager(LoopPagerAdapter instance) {
        return instance.viewPager;
    }

    public static long getInterval(LoopPagerAdapter instance) {
        return instance.interval;
    }
    public static OnItemClickListener getItemClickListener(LoopPagerAdapter instance) {
        return instance.itemClickListener;
    }

    public static boolean isLoopEnabled(LoopPagerAdapter instance) {
        return instance.loop;
    }


    @Override
    public int getCount() {
        // Includes the sentinels when wrapped: three views A,B,C give a count of 5.
        return views.size();

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);

        // When wrapped, the same View object sits at two indexes, so it may still be attached
        // under its other position, and addView on a child that already has a parent throws.
        if (view.getParent() != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeView(view);
        }

        container.addView(view);

        return view;
    }

    /**
     * 刷新数据
     */
    @Override
    public void notifyDataSetChanged() {
        // Wraps only when views now holds a different list; the identity check against
        // wrappedViews stops the same list from being padded twice.
        this.wrapLoopViews();
        super.notifyDataSetChanged();

        if (loop) {
            // Returns to the first real view after the data changes.
            viewPager.setCurrentItem(1,false);
        }

        if (views != null && itemClickListener != null) {
            for (int i = 0; i < views.size(); i++) {
                View currentView = views.get(i);
                // A view listed twice is set again at its later index, so for C,A,B,C,A view A
                // keeps index 4 and view C keeps index 3.
                currentView.setOnClickListener(new ItemClickWrapper(this,i,currentView));

            }
        }

    }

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
            // A single view is never wrapped, so it has no sentinels to jump from.
            if (loop && views.size() > 1) {
                // With C,A,B,C,A (size 5): idle on 0 jumps to 3 and reports 2; idle on 4 jumps to
                // 1 and reports 0; idle on 2 reports 1.
                if (currentPosition == 0) {
                    viewPager.setCurrentItem(views.size() - 2, false);
                    this.notifyPageChanged(views.size() - 2 - 1);
                } else if (currentPosition == (views.size()) - 1) {
                    viewPager.setCurrentItem(1, false);
                    this.notifyPageChanged(0);
                } else {
                    this.notifyPageChanged(currentPosition - 1);
                }
            }

        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnPageChangeResultListener(PageChangeResultListener pageChangeResultListener){
        this.pageChangeResultListener = pageChangeResultListener;
    }

    /**
     * With looping and more than one view, the list gets the last view prepended and the first
     * appended, so A,B,C becomes C,A,B,C,A. A list already wrapped is left as it is. A null list
     * is replaced by an empty one.
     */
    public final void wrapLoopViews() {
        if (this.views == null) {
            this.views = new ArrayList<>();
        }

        int size = this.views.size();

        // Records the list before padding it, so a later notifyDataSetChanged with the same list
        // skips it.
        if (this.loop && size > 1 && this.views != wrappedViews) {
            wrappedViews = this.views;
            View head = this.views.get(0);

            if (head.getParent() != null) {
                ViewGroup viewGroup = (ViewGroup) head.getParent();
                viewGroup.removeView(head);
            }

            View last = this.views.get(size-1);

            if (last.getParent() != null) {
                ViewGroup viewGroup = (ViewGroup) last.getParent();
                viewGroup.removeView(last);
            }

            // Pads the caller's list in place; head and last were captured beforehand, so
            // inserting at 0 first does not shift them.
            views.add(0, last);
            views.add(head);
        }

    }

    public final void attachPager() {
        this.viewPager.setAdapter(this);
        this.viewPager.addOnPageChangeListener(this);

        if (loop) {
            // Index 0 is the sentinel copy of the last view, so the first real view is at 1.
            this.viewPager.setCurrentItem(1, false);
        }
    }

    public boolean isLoop(){
        return this.loop;
    }


    public void stopTimer() {
        if(null!=timer){
            timer.cancel();
        }

        if(null!=handler){
            // Drops ticks already queued, so no scroll follows a stop.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void startTimer(long delay, long period) {
        // A timer still running is stopped first, so only one ever sends ticks.
        stopTimer();

        // A cancelled Timer cannot take new tasks, so each start builds a fresh timer and handler.
        handler = new AutoScrollHandler(this);
        timer = new Timer();
        timer.schedule(new TimerTickTask(this), delay, period);

        // interval is -1 only until the first start, so the touch listener is attached just once.
        if (interval == -1) {
            viewPager.setOnTouchListener(new TouchListener(this));
        }
        this.interval = period;
    }


    /**
     * actualPosition is 0-based within the original, unwrapped list.
     */
    public final void notifyPageChanged(int actualPosition){
        if(null!=pageChangeResultListener){
            pageChangeResultListener.afterChanged(actualPosition);
        }
    }
    /**
     * Item的点击事件监听
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View currentView);
    }
    public interface PageChangeResultListener {
        void afterChanged(int actualPosition);
    }
    /**
     * Runs on the Timer's thread, so it only posts a message and leaves the view work to
     * AutoScrollHandler; a collected adapter makes each tick a no-op.
     */
    private static class TimerTickTask extends TimerTask {

        public WeakReference<LoopPagerAdapter> adapterRef;
        public TimerTickTask(LoopPagerAdapter adapter){
            this.adapterRef = new WeakReference<>(adapter);
        }
        @Override
        public void run() {
            //发送消息，自动向右滚动
            if (null == adapterRef.get()) return;

            getHandler(adapterRef.get()).sendMessage(new Message());
        }
    }

    /**
     * Without looping, the last page scrolls back to page 0 and any other page moves right; with
     * looping it always moves right, onto a sentinel when at the end, and the idle callback then
     * jumps to the real twin.
     */
    private static class AutoScrollHandler extends Handler {

        public WeakReference<LoopPagerAdapter> adapterRef;

        public AutoScrollHandler(LoopPagerAdapter adapter) {
            this.adapterRef = new WeakReference<>(adapter);
        }

        @Override
        public void handleMessage(Message msg) {

            if (null == adapterRef.get()) return;

            LoopPagerAdapter adapter = adapterRef.get();

            if (!isLoopEnabled(adapter) && getViewPager(adapter).getCurrentItem() == getViews(adapter).size()-1) {
                getViewPager(adapter).setCurrentItem(0);
            } else if (isLoopEnabled(adapter) || getViewPager(adapter).getCurrentItem()!=getViews(adapter).size()-1) {
                getViewPager(adapter).arrowScroll(ViewPager.FOCUS_RIGHT);
            }
        }
    }

}
