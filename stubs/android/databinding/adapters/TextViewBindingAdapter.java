// Stand-in for android.databinding.adapters.TextViewBindingAdapter of the data binding adapters
// library (not served on any repository): sets a TextView's text only when it changes, reads it
// back, and attaches the text watcher through which two-way bindings hear of edits.
package android.databinding.adapters;

import android.databinding.InverseBindingListener;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Sets and reads a TextView's text for bindings and relays text-watcher events to binding
 * callbacks, where each text change also signals the inverse-binding listener. Unlike the library,
 * which tracks the attached watcher in a tag on the view, this stub keeps it in a static weak map,
 * and it offers only a few of the library's adapters.
 */
public class TextViewBindingAdapter {
    /** The watcher setTextWatcher attached to each view (held by the view), so a later call replaces it. */
    private static final Map<TextView, WeakReference<TextWatcher>> sWatchers = new WeakHashMap<>();

    public static void setText(TextView view, CharSequence text) {
        final CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        if (text instanceof Spanned ? text.equals(oldText) : (text != null && TextUtils.equals(text, oldText))) {
            return;
        }
        view.setText(text);
    }

    public static String getTextString(TextView view) {
        return view.getText().toString();
    }

    public static void setTextWatcher(TextView view, final BeforeTextChanged before, final OnTextChanged on,
            final AfterTextChanged after, final InverseBindingListener textAttrChanged) {
        TextWatcher newValue = null;
        if (before != null || on != null || after != null || textAttrChanged != null) {
            newValue = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int afterCount) {
                    if (before != null) {
                        before.beforeTextChanged(s, start, count, afterCount);
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int beforeCount, int count) {
                    if (on != null) {
                        on.onTextChanged(s, start, beforeCount, count);
                    }
                    if (textAttrChanged != null) {
                        textAttrChanged.onChange();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (after != null) {
                        after.afterTextChanged(s);
                    }
                }
            };
        }
        final WeakReference<TextWatcher> oldRef;
        synchronized (sWatchers) {
            oldRef = newValue == null ? sWatchers.remove(view) : sWatchers.put(view, new WeakReference<>(newValue));
        }
        final TextWatcher oldValue = oldRef == null ? null : oldRef.get();
        if (oldValue != null) {
            view.removeTextChangedListener(oldValue);
        }
        if (newValue != null) {
            view.addTextChangedListener(newValue);
        }
    }

    public interface BeforeTextChanged {
        void beforeTextChanged(CharSequence s, int start, int count, int after);
    }

    public interface OnTextChanged {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    public interface AfterTextChanged {
        void afterTextChanged(Editable s);
    }
}
