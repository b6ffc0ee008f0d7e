/*
 * Draws a vertical index strip of 28 labels ("*", "#", then A to Z) in equal-height cells and
 * reports which label is under the finger. onLayout works out the cell height and text size that
 * drawCharacters then uses to center each label. dispatchTouchEvent maps the touch's y to a cell
 * index and calls the listener only when that index changes. Lifting the finger clears the choice.
 */
package com.teldeto.enterprisep.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.teldeto.enterprisep.R;

public class SideBar extends View {
    // 触摸事件
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    // 索引字母
    public static String[] b = {"*", "#", "A", "B", "C", "D", "E", "F",
            "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
            "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * -1 means no cell is chosen. It is compared with each new index so the listener fires once
     * per cell entered.
     */
    private int choose = -1;// 选中
    private Paint paint = new Paint();
    private Rect textRect;
    private Paint characterPaint;
    private int width;
    private int height;
    private float cellHeight;
    private float touchX;
    private float touchY;

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        textRect = new Rect();
        characterPaint = new Paint();
        characterPaint.setColor(ContextCompat.getColor(context, R.color.bg_blue));
    }

    public SideBar(Context context) {
        super(context);
        init(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int bottom) {
        super.onLayout(changed, l, t, r, bottom);
        // Sizes are recomputed only when the view's bounds changed.
        if (changed) {
            width = getMeasuredWidth();
            height = getMeasuredHeight();
            // Text size is the smaller of the width and the cell height. For example, height 560
            // gives cells of 20, and with width 30 the text size is 20.
            cellHeight = height * 1.0f / b.length;
            int textSize = (int) (1.0f * ((width > cellHeight ? cellHeight : width)));
            characterPaint.setTextSize(textSize);
        }
    }

    private void drawCharacters(Canvas canvas) {
        for (int i = 0; i < b.length; i++) {
            String character = b[i];
            characterPaint.getTextBounds(character, 0, character.length(), textRect);
            float x = (width - textRect.width()) / 2f;
            // The baseline sits at the cell top plus half of (cell height + glyph height). For
            // cell 20, glyph height 14 and i = 2, y = 40 + 17 = 57, which centers the glyph in the
            // band from 40 to 60.
            float y = (cellHeight * i) + (cellHeight + textRect.height()) / 2f;
            canvas.drawText(character, x, y, characterPaint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCharacters(canvas);
    }

    private String getHint() {
        int index = (int) (touchY / cellHeight);
        if (index >= 0 && index < b.length) {
            return b[index];
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();// 点击y坐标
        final int oldChoose = choose;
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        // With y = 150 on a 560-pixel strip, 150 / 560 * 28 = 7.5, which truncates to 7, i.e. "F".
        // Truncation toward zero also maps a y slightly above the top to 0.
        final int c = (int) (y / getHeight() * b.length);// 点击y坐标所占总高度的比例*b数组的长度就等于点击b中的个数.

        switch (action) {
            case MotionEvent.ACTION_UP:
                // Resetting on ACTION_UP lets the next touch on the same label fire the listener
                // again. ACTION_CANCEL falls to the default branch instead.
                choose = -1;
                invalidate();
                break;

            default:
                if (oldChoose != c) {
                    // An index outside the strip is ignored and the previous choice is kept.
                    if (c >= 0 && c < b.length) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(b[c]);
                        }
                        choose = c;
                        invalidate();
                    }
                }
                break;
        }
        // Consuming every event keeps the MOVE events of the gesture coming to this view.
        return true;
    }

    /**
     * 向外公开的方法
     */
    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    /**
     * 接口
     */
    public interface OnTouchingLetterChangedListener {
        public void onTouchingLetterChanged(String s);
    }

}
