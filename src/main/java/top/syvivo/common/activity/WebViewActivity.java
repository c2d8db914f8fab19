/*
 * Base for screens that host WebViews. Subclasses add their views to webViews before calling
 * initData, which enables JavaScript on each view; onDestroy tears every listed view down before
 * the activity is destroyed.
 */
package top.syvivo.common.activity;

import android.databinding.ViewDataBinding;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import top.syvivo.common.base.MyBaseActivity;

public abstract class WebViewActivity<T extends ViewDataBinding> extends MyBaseActivity<T> {
    public List<WebView> webViews = new ArrayList<>();

    @Override
    public void initData() {
        for (int i = 0; i < webViews.size(); i++) {
            WebView webView = webViews.get(i);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
        }
    }

    @Override
    public void onDestroy() {
        for (int i = 0; i < webViews.size(); i++) {
            WebView webView = webViews.get(i);
            if (webView != null) {
                // Each view is first given an empty page and has its history cleared, then it is
                // detached from its parent, and only after that is destroy() called on it.
                webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                webView.clearHistory();
                if (webView.getParent() != null) {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                }
                webView.destroy();
            }
        }
        super.onDestroy();
    }
}
