/*
 * Base binding for a page that shows a WebView with a ProgressBar; a subclass passes both views to
 * the constructor, which keeps them as final fields.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

public abstract class WebPageBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final WebView webView;

    public WebPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ProgressBar progressBar, WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.webView = webView;
    }

}
