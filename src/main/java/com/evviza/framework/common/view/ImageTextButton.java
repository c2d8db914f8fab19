/*
 * A RelativeLayout that builds an image and a text label from XML attributes and places them
 * according to an image_gravity code. Both constructors call initAttrs, which runs getAttrs to
 * read the attributes into fields and recycle the TypedArray. It then runs createViews, which
 * creates the two child views once and adds them with layout rules chosen by that code. setTextStr
 * and setImageResources update the existing children afterwards. getAttrs reads typedArray
 * unconditionally, so the view has to be constructed with a non-null AttributeSet.
 */
package com.evviza.framework.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evviza.framework.common.R;

import app.util.DensityUtils;

public class ImageTextButton extends RelativeLayout {
    public Context context;
    /**
     * Valid only inside getAttrs; it is recycled there and must not be read again.
     */
    public TypedArray typedArray;

    public ImageView imageView;
    public TextView textView;

    public int imageRes;
    public int imageWidth;
    public int imageHeight;
    /**
     * 0 puts the image left of the text, 1 above it, 2 right of it, 3 below it, 4 centres both on
     * top of each other; any other value only centres both vertically, with no rule between them.
     */
    public int imageGravity;
    public String text;
    public int textColor;
    /**
     * Held in pixels and applied with COMPLEX_UNIT_PX, so it is not scaled again.
     */
    public int textSize;
    public int spacing;

    /**
     * createViews adds children only while this is true; it is cleared after the first build so a
     * repeated call cannot add a second image and text.
     */
    public boolean needsLayout = true;

    public ImageTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public ImageTextButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
    }

    /*
     * 供构造调用，负责初始化自定的属性。
     *  */
    public final void initAttrs(Context context, AttributeSet attrs) {
        this.context = context;

        if (attrs != null) {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageTextButton);
        }

        getAttrs();
        createViews();
    }

    private void getAttrs() {
        // Both image sizes default to 15dp, converted to pixels for the current density.
        imageHeight = typedArray.getDimensionPixelSize(R.styleable.ImageTextButton_image_h, DensityUtils.dpToPx(context, 15f));
        imageWidth = typedArray.getDimensionPixelSize(R.styleable.ImageTextButton_image_w, DensityUtils.dpToPx(context, 15f));
        imageRes = typedArray.getResourceId(R.styleable.ImageTextButton_image, R.drawable.icon);
        imageGravity = typedArray.getInt(R.styleable.ImageTextButton_image_gravity, 0);

        text = typedArray.getString(R.styleable.ImageTextButton_android_text);
        textColor = typedArray.getInt(R.styleable.ImageTextButton_android_textColor, Color.BLACK);
        // These defaults are raw pixels, not dp: spacing is 10px and text size 5px on every
        // density.
        textSize = typedArray.getDimensionPixelSize(R.styleable.ImageTextButton_android_textSize, 5);
        spacing = typedArray.getDimensionPixelSize(R.styleable.ImageTextButton_spacing, 10);

        typedArray.recycle();
    }

    public String getTextStr() {
        return text;
    }

    public void setTextStr(String text) {
        this.text = text;
        if (textView != null) {
            textView.setText(text);
        }
    }

    public void setImageResources(int resource) {
        imageRes = resource;
        // Like createViews, this sets the drawable as the background, so it is stretched to
        // imageWidth by imageHeight.
        imageView.setBackgroundResource(resource);
    }

    public final void createViews() {
        if (!needsLayout) {
            return;
        }
        LayoutParams mImageLayoutParams = null;
        LayoutParams mTextLayoutParams = null;

        textView = new TextView(context);
        // Fixed ids let the RIGHT_OF and BELOW rules refer to the sibling view.
        textView.setId(R.id.ImageTextButton_text_id);
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        imageView = new ImageView(context);
        imageView.setId(R.id.ImageTextButton_img_id);
        imageView.setBackgroundResource(imageRes);

        switch (imageGravity) {//也许这些该做成枚举类型
            case 0:
                mImageLayoutParams = new LayoutParams(imageWidth, imageHeight);
                mTextLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                mTextLayoutParams.leftMargin = spacing;
                // For parent-relative verbs RelativeLayout only checks that the subject is
                // non-zero; getId() is NO_ID (-1, the same as RelativeLayout.TRUE) unless an id
                // was set.
                mImageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, getId());
                mTextLayoutParams.addRule(RelativeLayout.RIGHT_OF, imageView.getId());
                mImageLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, getId());
                mTextLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, getId());

                break;
            case 1:
                mImageLayoutParams = new LayoutParams(imageWidth, imageHeight);
                mTextLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                mTextLayoutParams.topMargin = spacing;
                mImageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, getId());
                mTextLayoutParams.addRule(RelativeLayout.BELOW, imageView.getId());
                mImageLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, getId());
                mTextLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, getId());

                break;
            case 2:
                mImageLayoutParams = new LayoutParams(imageWidth, imageHeight);
                mTextLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                mImageLayoutParams.leftMargin = spacing;
                mTextLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, getId());
                mImageLayoutParams.addRule(RelativeLayout.RIGHT_OF, textView.getId());
                // The image is bound both to the right of the text and to the parent's right edge.
                mImageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                mImageLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, getId());
                mTextLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, getId());

                break;
            case 3:
                mImageLayoutParams = new LayoutParams(imageWidth, imageHeight);
                mTextLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                mImageLayoutParams.topMargin = spacing;
                mTextLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, getId());
                mImageLayoutParams.addRule(RelativeLayout.BELOW, textView.getId());
                mImageLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, getId());
                mTextLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, getId());

                break;
            case 4:
                mImageLayoutParams = new LayoutParams(imageWidth, imageHeight);
                mTextLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                mImageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, getId());
                mTextLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, getId());

                break;
            default:
                mImageLayoutParams = new LayoutParams(imageWidth, imageHeight);
                mTextLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                mImageLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, getId());
                mTextLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, getId());

                break;
        }
        // The image is added before the text, so the text is drawn on top where the two overlap,
        // as in the centred case 4.
        addView(imageView, mImageLayoutParams);
        addView(textView, mTextLayoutParams);

        needsLayout = false;
    }
}
