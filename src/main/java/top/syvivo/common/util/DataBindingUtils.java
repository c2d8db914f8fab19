package top.syvivo.common.util;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * Helpers the data bindings call: the required-field marker on form labels, and the conversion
 * between the text of a numeric input and the number kept in the form's values map.
 */
public class DataBindingUtils {

    /**
     * Marks a form label as required (type 1) with a red "*" in front of its text, once.
     */
    public static void addRequestMarker(TextView textView, int type) {
        CharSequence text = textView.getText();
        if (type != 1 || (text.length() > 0 && text.charAt(0) == '*')) {
            return;
        }
        SpannableStringBuilder marked = new SpannableStringBuilder("*").append(text);
        marked.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(marked);
    }

    /**
     * An input's text as a number: null when empty, a Double when it has a decimal point,
     * otherwise an Integer (a Long when too large); text that is no number is kept as it is.
     */
    public static Object convertStringToNumberObject(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            if (value.contains(".")) {
                return Double.valueOf(value);
            }
            long number = Long.parseLong(value);
            return number == (int) number ? (Object) (int) number : (Object) number;
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /**
     * A value of the form's map as the text of its input: null stays null (an empty input).
     */
    public static String convertNumberObjectToString(Object value) {
        return value == null ? null : value.toString();
    }
}
