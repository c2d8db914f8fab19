/*
 * Limits an EditText to characters in the range U+4E00–U+9FA5: after each edit, every other
 * character is stripped and the result is trimmed, so "ab中 c" becomes "中".
 */
package app.input;

import android.text.Editable;
import android.widget.EditText;

public class ChineseTextFilter extends SimpleTextWatcher {

    public EditText editText;
    public String pattern;
    public String chineseRegex = "[^\u4e00-\u9fa5]";

    public ChineseTextFilter(EditText editText) {
        this.editText = editText;
        pattern = chineseRegex;
    }

    public final String stripPattern(String pattern, String text) {
        return text.replaceAll(pattern, "");
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String filteredText = stripPattern(pattern, text);
        // The watcher is detached while replacing, because otherwise replace() would fire this
        // watcher again on its own change.
        editText.removeTextChangedListener(this);
        s.replace(0, s.length(), filteredText.trim());
        editText.addTextChangedListener(this);
    }
}
