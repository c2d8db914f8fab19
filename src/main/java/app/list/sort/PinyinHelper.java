/*
 * Turns a string into pinyin one char at a time using pinyin4j with tones left out, while chars
 * without a pinyin reading are copied through unchanged.
 */
package app.list.sort;

import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Chinese characters become their (first) pinyin without tone; other characters are kept as they are.
 */
public class PinyinHelper {

    /**
     * text must not be null, since toCharArray would throw. An empty string gives an empty result.
     */
    public static String getPinyin(String text) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] pinyins = null;
            try {
                // For a char with several readings the array holds all of them, but only the first
                // is used, so the choice does not depend on context.
                pinyins = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // After this exception pinyins stays null, so the char falls through to being
                // appended as itself.
                e.printStackTrace();
            }
            // A null array or an empty one both mean no reading, and the original char is kept.
            sb.append(pinyins != null && pinyins.length > 0 ? pinyins[0] : String.valueOf(c));
        }
        return sb.toString();
    }
}
