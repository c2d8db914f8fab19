/*
 * Helpers that change a view's behaviour or look in place: an input filter that rejects emoji on
 * an EditText, equal-width tabs with a set margin in a TabLayout, and tinting of a drawable. Each
 * method works alone and shares no state.
 */
package top.syvivo.common.util;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.util.DensityUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import top.syvivo.common.MyApplication;

public class MyViewUtils {


    /**
     * 过滤限制输入表情
     */
    public static void inhibitInputEmoticon(EditText editText) {
        // setFilters replaces every filter already on the EditText with this one filter.
        editText.setFilters(new InputFilter[]{new InputFilter() {
            public Pattern emoji = Pattern.compile(
                    "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only the inserted text (source) is checked. Any match rejects the whole
                // insertion by returning "", while null keeps the input as typed.
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    MyApplication.showLongToast("不支持输入表情");
                    return "";
                }
                return null;
            }
        }});
    }

    /**
     * 设置TabLayout指示器宽度
     */
    public static void setIndicatorWidth(TabLayout tabLayout, int margin) {
        LinearLayout llTab = (LinearLayout) tabLayout.getChildAt(0);
        // Assumes the TabLayout's first child is a LinearLayout that holds the tabs. For example,
        // a screen width of 1080, 3 tabs and a margin of 200 give (360 - 200) / 2 = 80 pixels on
        // each side of each tab.
        int left = (DensityUtils.getScreenWidth(MyApplication.getContext()) / llTab.getChildCount() - margin) / 2;
        // Width 0 with weight 1 gives each tab an equal share. One params object is shared by all
        // the tabs.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        params.leftMargin = left;
        params.rightMargin = left;
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * 为图片着色
     *
     * @param drawable 要着色的原图
     * @param list     颜色
     * @return 着色之后的图片
     */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList list) {
        // Callers must use the returned drawable, since the tint is set on the object
        // DrawableCompat.wrap returns.
        final Drawable wrapDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrapDrawable, list);
        return wrapDrawable;
    }
}
