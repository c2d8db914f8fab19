/*
 * Gives list items an index letter for alphabetical grouping, taken from the pinyin of
 * getSortContent() and cached after the first call.
 */
package app.list.sort;

import android.text.TextUtils;

public abstract class SortableItem {
    public String sortLetter;

    public abstract String getSortContent();

    public String getSortLetter() {
        // Computed only while unset; setSortLetter() overrides the cached value, and setting null
        // makes it recompute.
        if (sortLetter == null) {
            if (TextUtils.isEmpty(getSortContent())) {
                sortLetter = "";
            } else {
                String pinyin = PinyinHelper.getPinyin(getSortContent());
                String sortString = TextUtils.isEmpty(pinyin) ? "" :
                        pinyin.substring(0, 1).toUpperCase();
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    sortLetter = sortString.toUpperCase();
                } else {
                    // Any pinyin not starting with A–Z, such as one beginning with a digit, goes
                    // under "#"; empty content gets "".
                    sortLetter = "#";
                }
            }
        }
        return sortLetter;
    }

    public void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }
}
