/*
 * Binds search suggestions to TextViews and wraps each occurrence of the current keyword in an
 * HTML font tag, so the match renders in the app's red highlight color.
 */
package top.syvivo.common.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import top.syvivo.common.MyApplication;
import top.syvivo.common.R;
import top.syvivo.common.base.MyBaseQuickAdapter;
import top.syvivo.common.bean.SearchResult;

public class SearchResultAdapter extends MyBaseQuickAdapter<SearchResult> {

    public String highlightColor;

    public String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public SearchResultAdapter(@Nullable List<SearchResult> data, String keyword) {
        super(R.layout.item_suggest, data);
        this.keyword = keyword;
        int color = ContextCompat.getColor(MyApplication.getContext(), R.color.base_red);
        // The color int is formatted as uppercase hex ARGB: an opaque color such as 0xFFE53935
        // gives #FFE53935, and stripping the #FF alpha prefix leaves #E53935, the RGB form the
        // font tag uses. Only an opaque color loses its alpha this way.
        String format = String.format("#%X", color);
        format = format.replace("#FF", "#");
        highlightColor = format;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, SearchResult item) {

        String templateText = "<font color='#highlightColor'>#keyword</font>";

        // Every literal occurrence of the keyword in the trimmed name is wrapped. Matching is
        // case-sensitive and does not use a regex, and keyword must not be null here.
        String discriminant = item.getName().trim().replace(keyword, templateText.replace("#highlightColor", highlightColor).replace("#keyword", keyword));
        // The item layout's root view must itself be a TextView, because the cast is applied to
        // itemView directly.
        TextView textView = (TextView) helper.itemView;
        textView.setText(Html.fromHtml(discriminant));
    }

}
