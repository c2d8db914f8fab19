package app.list;

import top.syvivo.common.view.MyHorizontalScrollView;

public class ScrollSettleRunnable implements Runnable {

    public final MyHorizontalScrollView scrollView;

    public ScrollSettleRunnable(MyHorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        // wait until the scroll position stops changing
        while (MyHorizontalScrollView.scrollStartXOf(scrollView) != scrollView.getScrollX()) {
            // Samples the position once per threshold interval; the loop ends when two samples
            // match.
            MyHorizontalScrollView.setScrollStartX(scrollView, scrollView.getScrollX());
            try {
                Thread.sleep(MyHorizontalScrollView.thresholdOf(scrollView));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        boolean isReachMaxX = false;
        // Picks an end by max × factor: with max 300 and factor 0.5, stopping below 150 scrolls
        // back to 0, otherwise to 300. This runs on a worker thread, so the scroll is posted to the view.
        if (MyHorizontalScrollView.scrollStartXOf(scrollView)
                < MyHorizontalScrollView.maxScrollXOf(scrollView) * MyHorizontalScrollView.scrollFactorOf(scrollView)) {
            scrollView.post(() -> scrollView.smoothScrollTo(0, 0));
        } else {
            scrollView.post(() -> scrollView.smoothScrollTo(MyHorizontalScrollView.maxScrollXOf(scrollView), 0));
            isReachMaxX = true;
        }
        // The listener gets true only when sent to the max end, on the UI thread as well.
        final boolean reachedMaxX = isReachMaxX;
        if (null != MyHorizontalScrollView.scrollFinishListenerOf(scrollView)) {
            scrollView.post(() -> MyHorizontalScrollView.scrollFinishListenerOf(scrollView).onScrollFinished(reachedMaxX));
        }
    }
}
