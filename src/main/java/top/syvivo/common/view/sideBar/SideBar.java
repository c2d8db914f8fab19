/*
 * Draws a vertical column of index letters and turns touches on it into letter picks. onDraw sizes
 * one slot per letter from the view height and maxLetterCount, centres the column, and stores
 * startY and itemHeight. dispatchTouchEvent divides the touch y by those same two fields, so a
 * touch maps to the slots of the last draw. A pick goes to the OnLetterChangedListener, and the
 * popup TextView and chosenIndex change only when the listener accepts it. selectedLetter, set
 * from outside, decides which letter is painted in the selected colour.
 */
package top.syvivo.common.view.sideBar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.list.sort.SideBarHider;

import java.util.List;

import top.syvivo.R;
import app.util.DensityUtils;
import app.list.sort.SortableItem;

public class SideBar extends View {
    public static final String[] DEFAULT_LETTERS = {"A","B","C","D","E","F","G","H","I","J","K","L","M",
            "N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
    public String[] letters = DEFAULT_LETTERS;
    /**
     * Divisor for the slot height, not the number of letters drawn: with a 780 px height and 26,
     * each slot may be up to 30 px, and a list of 10 letters keeps those 30 px slots, centred,
     * instead of stretching.
     */
    public int maxLetterCount = letters.length;
    /**
     * Written by onDraw when a letter equals selectedLetter, by an accepted touch and by
     * setChoose; drawing reads selectedLetter, not this.
     */
    public int chosenIndex = -1;
    public Paint paint;
    public String selectedLetter = "";
    public OnLetterChangedListener listener;
    public TextView popView;

    public int height, width;
    public int startY;
    public int itemHeight;

    public int letterTextSize;
    public boolean autoFit;
    public int normalColor;
    public int selectedColor;
    public int extraPadding;//字母在itemHeight中所占高度外增加的padding

    public final int defaultTextSize = 12;
    public final int defaultNormalColor = Color.GRAY;
    public final int defaultSelectedColor = Color.RED;

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context) {
        this(context, null);
    }

    public void initAttrs(Context context, AttributeSet attrs) {
        // Attributes are read by raw index, so indices 0 to 5 must follow the order of the SideBar
        // styleable's entries; the text size default is 12 dp converted to pixels.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SideBar);
        letterTextSize = ta.getDimensionPixelSize(5, DensityUtils.dpToPx(getContext(),defaultTextSize));
        autoFit = ta.getBoolean(2, true);
        normalColor = ta.getColor(3, defaultNormalColor);
        selectedColor = ta.getColor(4, defaultSelectedColor);
        extraPadding = ta.getDimensionPixelSize(0, 0);
        boolean textBold = ta.getBoolean(1, false);
        ta.recycle();

        paint = new Paint();
        if(textBold){
            paint.setTypeface(Typeface.DEFAULT_BOLD);
        }
        paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        height = getHeight();
        width = getWidth();
        // Sizes are read on every draw, so the layout fields follow resizes; with no letters or no
        // size nothing is drawn, and startY and itemHeight keep their last values.
        if (letters == null || letters.length == 0) {
            return;
        }
        if (height == 0 || width == 0) {
            return;
        }
        // Example: a height of 780 and maxLetterCount 26 give 30 px slots, and fitTextSize shrinks
        // the text until its height is below 30.
        int maxItemHeight = height / maxLetterCount;
        int textSize = fitTextSize(letterTextSize, maxItemHeight);
        if (autoFit) {
            // With autoFit the slot is the text height plus padding on both sides, capped by the
            // slot limit: text 16 px high with extraPadding 2 gives min(20, 30) = 20.
            int realTextHeight = (int) measureTextHeight(textSize) + extraPadding * 2;
            itemHeight = Math.min(realTextHeight, maxItemHeight);//取最小值
        } else {
            itemHeight = maxItemHeight;
        }
        //指定y,使字母绘制在屏幕正中间
        startY = (height - itemHeight * letters.length) / 2;
        // Continuing the example, 26 slots of 20 px leave (780 - 520) / 2 = 130 px above the
        // column, so startY is 130 and the first baseline, after one increment, is at 150.
        float y = startY;
        // Without autoFit the slot is taller than the text, so moving the start up by half the
        // spare space lifts each baseline toward its slot centre: a 30 px slot with 16 px text
        // shifts it by 7.
        if(!autoFit){
            //固定translate
            y -= (itemHeight - measureTextHeight(textSize)) / 2;
        }
        paint.setTextSize(textSize);

        for (int i = 0; i < letters.length; i++) {
            String letter = letters[i];
            //指定x,使字母居中
            float x = width / 2 - paint.measureText(letter) / 2;
            // y is a baseline, so it advances before drawing and each letter sits at the bottom of
            // its slot.
            y += itemHeight;
            if(letter.equals(selectedLetter)){
                chosenIndex = i;
                paint.setColor(selectedColor);
            }else{
                paint.setColor(normalColor);
            }
            canvas.drawText(letter, x, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Float division truncated toward zero: with startY 130 and itemHeight 20, a touch at y
        // 175 gives (175 - 130) / 20 = 2.25, slot 2, letter C.
        int y = (int) ((event.getY() - startY) / itemHeight);
        switch (action) {
            // On release the slot is not used; the popup's tag is stamped 490 ms ahead and a
            // SideBarHider is posted 500 ms later.
            case MotionEvent.ACTION_UP:
                if (popView != null) {
                    //记录弹窗允许隐藏的时间点
                    popView.setTag(System.currentTimeMillis() + 490);
                    new Handler().postDelayed(new SideBarHider(SideBar.this),500);
                }
                break;
            default:
                // Down and move clamp to the ends, so dragging past the column still picks the
                // first or last letter. With an empty array the clamp ends at -1, which the length
                // check below keeps from being used.
                if (y < 0) {
                    y = 0;
                }
                if (y >= letters.length) {
                    y = letters.length - 1;
                }
                if (listener != null && letters.length > 0) {
                    // If the listener returns false, the popup and chosenIndex stay as they were;
                    // each accepted pick rewrites the same tag stamp that release writes.
                    if(listener.onLetterChanged(letters[y])) {
                        if (popView != null) {
                            popView.setText(letters[y]);
                            popView.setVisibility(VISIBLE);
                            popView.setTag(System.currentTimeMillis() + 490);
                        }
                        chosenIndex = y;
                    }
                }
                break;
        }
        // super is never called, so any OnTouchListener and onTouchEvent are bypassed, and
        // returning true keeps the rest of the gesture coming here.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    public void setLetters(String[] letters) {
        // The count only grows here, so a shorter list keeps the larger slot divisor. A null array
        // is taken as an empty one, which onDraw skips and a touch ignores.
        this.letters = letters == null ? new String[0] : letters;
        if(letters != null && letters.length > DEFAULT_LETTERS.length){
            //最大字母个数不够时自动更新最大字母个数
            maxLetterCount = letters.length;
        }
        invalidate();
    }

    public void setLetters(List<String> letters) {
        // The list must not be null; its contents go into a new array, which then passes through
        // the array overload for the maxLetterCount update and redraw.
        if (letters.size() > 0) {
            this.letters = letters.toArray(new String[letters.size()]);
        } else {
            this.letters = new String[0];
        }
        setLetters(this.letters);
    }

    public String[] getLetters() {
        return letters;
    }

    public String getFirstLetter(){
        if(letters != null && letters.length != 0) {
            return letters[0];
        }
        return "";
    }

    public int getMaxLetterCount() {
        return maxLetterCount;
    }

    public void setMaxLetterCount(int maxLetterCount) {
        this.maxLetterCount = maxLetterCount;
    }

    /**
     * Only stores the index; it neither redraws nor changes which letter is highlighted.
     */
    public void setChoose(int position) {
        chosenIndex = position;
    }

    public void setSelectedLetter(String selectedLetter) {
        // Null becomes an empty string so the equals test in onDraw never receives null; the
        // redraw then highlights the matching letter.
        this.selectedLetter = selectedLetter == null ? "" : selectedLetter;
        invalidate();
    }

    public void setPopView(TextView textView) {
        this.popView = textView;
    }

    public static TextView getPopView(SideBar sideBar){
        return sideBar.popView;
    }

    public interface OnLetterChangedListener {
        boolean onLetterChanged(String newLetter);
    }

    public static abstract class LetterIndexAdapter<T extends SortableItem>{
        public abstract String getLetter(int position);
        public abstract int getIndex(String letter);
    }

    /**
     * 测量文字高度
     */
    public final float measureTextHeight(float testSize) {
        // A fresh Paint with only the size set measures in the default typeface, not the bold one
        // the drawing paint may use; descent minus the negative ascent is the full line height.
        Paint p = new Paint();
        p.setTextSize(testSize);
        Paint.FontMetrics fontMetrics = p.getFontMetrics();
        return fontMetrics.descent - fontMetrics.ascent;
    }

    /**
     * 根据给出的高度，
     * 测量合适的文字大小
     *
     * @param testSize 测试的文字大小
     * @param height   最大高度
     */
    public final int fitTextSize(int testSize, int height) {
        try {
            // Steps down by one sp in pixels until the text height is strictly below the limit; a
            // limit of zero or less returns the size unchanged.
            int rate = DensityUtils.spToPx(getContext(), 1);
            if (height > 0) {
                while (measureTextHeight(testSize) >= height) {
                    testSize -= rate;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return testSize;
    }

}
