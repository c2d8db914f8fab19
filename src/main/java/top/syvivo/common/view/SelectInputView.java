/*
 * Row of a label, a value and an icon, inflated from select_input. Construction inflates the
 * children and reads text, colors and sizes from attributes into fields. onFinishInflate then
 * finds the children by position and applies those fields, so it must run before setLabel,
 * setHint, setValue or updateLabel touch the views.
 */
package top.syvivo.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import top.syvivo.R;
import top.syvivo.common.MyApplication;

/**
 * Input/Spinner
 */
public class SelectInputView extends LinearLayout {

    /**
     * Formats the lightBlue color as hex and drops an opaque alpha. For example, 0xFF2196F3
     * becomes "#FF2196F3" and then "#2196F3"; a color with any other alpha keeps all eight digits.
     */
    public String colorHex = String.format("#%X", ContextCompat.getColor(MyApplication.getContext(), R.color.lightBlue)).replace("#FF", "#");

    // 标签,值
    public String label;
    public String value;

    // 标签颜色,大小
    public int labelColor;
    public int labelSize;
    public int valueColor;
    public int valueSize;

    // 与xml中所写的child_index绑定,不要改啊
    // 标签
    public TextView labelView;

    // 值
    public TextView valueView;

    // 图标
    public ImageView iconView;

    public SelectInputView(Context context) {
        this(context, null);
        // No layout inflater finishes a view made in code, so its children are found here.
        onFinishInflate();
    }

    public SelectInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initAttributes is final, so no subclass override can run before the subclass itself has
        // been constructed.
        initAttributes(context, attrs);
    }

    /**
     * 解析自定义属性
     *
     * @param context apk上下文
     * @param attrs   自定义属性
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        // Every constructor inflates select_input; without attributes the defaults apply.
        LayoutInflater.from(context).inflate(R.layout.select_input, this);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SelectInputView);

        // label,value
        label = array.getString(0);
        // Indices 0 to 2 hold the label, its color and its size; 3 to 5 hold the same for the
        // value. A missing string comes back null.
        value = array.getString(3);

        // 文字颜色,大小
        labelColor = array.getColor(1, -1);
        // -1 marks an attribute that was not set, and onFinishInflate skips any field still at -1.
        labelSize = array.getDimensionPixelSize(2, -1);

        valueColor = array.getColor(4, -1);
        valueSize = array.getDimensionPixelSize(5, -1);

        array.recycle();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // The casts follow the child order in select_input, so reordering that layout throws
        // ClassCastException here.
        labelView = (TextView)getChildAt(0);
        valueView = (TextView)getChildAt(1);
        iconView = (ImageView)getChildAt(2);

        // 文字颜色,大小
        if(labelColor != -1){
            labelView.setTextColor(labelColor);
        }

        if(valueColor != -1){
            valueView.setTextColor(valueColor);
        }

        if(labelSize != -1){
            // getDimensionPixelSize has already converted the size to pixels, so it is applied as
            // pixels rather than scaled again as sp.
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize);
        }

        if(valueSize != -1){
            valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueSize);
        }

        updateLabel();

        valueView.setText(value);

         setGravity(Gravity.CENTER_VERTICAL);
    }


    public void setLabel(String label){
        this.label = label == null ? "" : label;

        updateLabel();
    }

    public void setHint(String hint){
        valueView.setHint(hint);
    }

    public void setValue(String value){
        this.value = value;

        valueView.setText(value);
    }

    /**
     * Returns the field last set from XML or setValue, not text read back from valueView.
     */
    public String getValue(){
        return this.value;
    }


    /**
    * 更新标签文字
    */
    public final void updateLabel(){
        // labelView is null until onFinishInflate has run, and this method depends on it.
        labelView.setText(label);
    }
}
