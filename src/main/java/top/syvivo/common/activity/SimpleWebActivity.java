/*
 * Shows one web page whose address comes from the "url" extra set by newIntent. A WebChromeClient
 * feeds the progress bar, and once loading finishes the toolbar takes the page's title and the bar
 * is hidden.
 */
package top.syvivo.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.databinding.WebPageBinding;

/** 简单的承载网页浏览的界面 */
public class SimpleWebActivity extends WebViewActivity<WebPageBinding> {
    @Override
    public int getLayoutId() { return 2131427383; }

    @Override
    public void initData() {
        setToolbarTitle("");
        // The view must be in webViews before super.initData() runs, because the base class
        // enables JavaScript only on the views already listed.
        webViews.add(binding.webView);

        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                setToolbarTitle(view.getTitle());
                binding.progressBar.setVisibility(View.GONE);
            }
        });
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                binding.progressBar.setProgress(newProgress);
            }
        });

        super.initData();
        String url = getIntent().getStringExtra("url");
        // The bar stays visible from here until onPageFinished hides it.
        binding.progressBar.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(url)) {
            binding.webView.loadUrl("");
        } else {
            binding.webView.loadUrl(url);
        }
    }

    @Override
    public void initListener() { }

    /** 生成用于启动 {@link SimpleWebActivity} 的 Intent */
    public static Intent newIntent(Activity activity, String url) {
        Intent intent = new Intent(activity, SimpleWebActivity.class);
        // The key must match the one read in initData.
        intent.putExtra("url", url);
        return intent;
    }
}
