// Stand-in for WilliamChart 2.5 (com.db.chart): draws grid, labels and line sets on a Canvas; taps show the tooltip.
package com.db.chart.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.db.chart.Tools;
import com.db.chart.animation.Animation;
import com.db.chart.listener.OnEntryClickListener;
import com.db.chart.model.LineSet;
import com.db.chart.tooltip.Tooltip;

import java.util.ArrayList;
import java.util.List;

public class LineChartView extends RelativeLayout {
    private final List<LineSet> mData = new ArrayList<>();
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mGridPaint;
    private int mGridRows;
    private int mGridColumns;
    private float mBorderSpacing;
    private float mAxisLabelsSpacing = Tools.fromDpToPx(5);
    private boolean mXAxis = true;
    private boolean mYAxis = true;
    private boolean mHasBorderValues;
    private float mMinValue;
    private float mMaxValue;
    private float mStep;
    private Tooltip mTooltip;
    private OnEntryClickListener mEntryClickListener;
    private Animation mAnimation;
    private float mFraction = 1f;
    private boolean mShown;
    private int mTipSet = -1;
    private int mTipEntry = -1;

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeJoin(Paint.Join.ROUND);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mLabelPaint.setColor(Color.GRAY);
        mLabelPaint.setTextSize(Tools.fromDpToPx(12));
        mAxisPaint.setColor(Color.GRAY);
        mAxisPaint.setStrokeWidth(Tools.fromDpToPx(1));
    }

    public void setOnEntryClickListener(OnEntryClickListener listener) {
        mEntryClickListener = listener;
    }

    /** Space between the drawing area's sides and the first and last points. */
    public LineChartView setBorderSpacing(float spacing) {
        mBorderSpacing = spacing;
        invalidate();
        return this;
    }

    /** Splits the drawing area into rows and columns with lines drawn by paint. */
    public LineChartView setGrid(int rows, int columns, Paint paint) {
        mGridRows = rows;
        mGridColumns = columns;
        mGridPaint = paint;
        invalidate();
        return this;
    }

    /** Space between the labels and the drawing area. */
    public LineChartView setAxisLabelsSpacing(float spacing) {
        mAxisLabelsSpacing = spacing;
        invalidate();
        return this;
    }

    public LineChartView setLabelsColor(int color) {
        mLabelPaint.setColor(color);
        invalidate();
        return this;
    }

    public LineChartView setXAxis(boolean show) {
        mXAxis = show;
        invalidate();
        return this;
    }

    public LineChartView setYAxis(boolean show) {
        mYAxis = show;
        invalidate();
        return this;
    }

    public LineChartView setTooltips(Tooltip tooltip) {
        if (mTooltip != null && mTooltip != tooltip) {
            mTooltip.dismiss();
        }
        mTooltip = tooltip;
        return this;
    }

    public void addData(LineSet set) {
        if (!mData.isEmpty() && mData.get(0).size() != set.size()) {
            throw new IllegalArgumentException("every set needs the same number of entries");
        }
        mData.add(set);
        invalidate();
    }

    /** Removes the data and hides the chart and its tooltip until the next show. */
    public void reset() {
        mData.clear();
        mShown = false;
        if (mTooltip != null && mTooltip.on()) {
            mTooltip.dismiss();
        }
        mTipSet = -1;
        mTipEntry = -1;
        invalidate();
    }

    /** Y axis from min to max, with a label every step. */
    public LineChartView setAxisBorderValues(float min, float max, float step) {
        if (max <= min || step <= 0) {
            throw new IllegalArgumentException("axis needs min < max and step > 0");
        }
        mMinValue = min;
        mMaxValue = max;
        mStep = step;
        mHasBorderValues = true;
        invalidate();
        return this;
    }

    /** Draws the data, moving the points into place with the animation when one is given. */
    public void show(Animation animation) {
        mShown = true;
        mAnimation = animation;
        if (animation == null || animation.getDuration() <= 0) {
            mFraction = 1f;
            invalidate();
            return;
        }
        mFraction = 0f;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(animation.getDuration());
        animator.addUpdateListener(a -> {
            mFraction = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private float minValue() {
        if (mHasBorderValues) {
            return mMinValue;
        }
        float min = 0;
        for (LineSet set : mData) {
            for (int i = 0; i < set.size(); i++) {
                min = Math.min(min, set.getValue(i));
            }
        }
        return min;
    }

    private float maxValue() {
        if (mHasBorderValues) {
            return mMaxValue;
        }
        float max = 1;
        for (LineSet set : mData) {
            for (int i = 0; i < set.size(); i++) {
                max = Math.max(max, set.getValue(i));
            }
        }
        return max;
    }

    private float step() {
        return mHasBorderValues ? mStep : (maxValue() - minValue());
    }

    private static String format(float value) {
        return value == Math.rint(value) ? String.valueOf((int) value) : String.valueOf(value);
    }

    private float labelWidth() {
        float width = 0;
        float step = step();
        for (float v = minValue(); v <= maxValue() + step / 1000f; v += step) {
            width = Math.max(width, mLabelPaint.measureText(format(v)));
        }
        return width;
    }

    private float areaLeft() {
        return getPaddingLeft() + labelWidth() + mAxisLabelsSpacing;
    }

    private float areaRight() {
        return getWidth() - getPaddingRight();
    }

    private float areaTop() {
        return getPaddingTop() + mLabelPaint.getTextSize() / 2;
    }

    private float areaBottom() {
        return getHeight() - getPaddingBottom() - mLabelPaint.getTextSize() - mAxisLabelsSpacing;
    }

    private float entryX(int index, int count) {
        float left = areaLeft() + mBorderSpacing;
        float right = areaRight() - mBorderSpacing;
        if (count <= 1) {
            return (left + right) / 2;
        }
        return left + index * (right - left) / (count - 1);
    }

    private float valueY(float value) {
        float min = minValue();
        float max = maxValue();
        float top = areaTop();
        float bottom = areaBottom();
        return bottom - (value - min) / (max - min) * (bottom - top);
    }

    /** Y of an entry at the current point of the animation. */
    private float animatedY(int setIndex, int index) {
        LineSet set = mData.get(setIndex);
        float target = valueY(set.getValue(index));
        if (mAnimation == null || mFraction >= 1f) {
            return target;
        }
        float bottom = areaBottom();
        return bottom + (target - bottom) * mAnimation.entryProgress(index, set.size(), mFraction);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData.isEmpty() || !mShown) {
            return;
        }
        float left = areaLeft();
        float right = areaRight();
        float top = areaTop();
        float bottom = areaBottom();
        if (mGridPaint != null) {
            for (int r = 0; r <= mGridRows && mGridRows > 0; r++) {
                float y = top + r * (bottom - top) / mGridRows;
                canvas.drawLine(left, y, right, y, mGridPaint);
            }
            for (int c = 0; c <= mGridColumns && mGridColumns > 0; c++) {
                float x = left + c * (right - left) / mGridColumns;
                canvas.drawLine(x, top, x, bottom, mGridPaint);
            }
        }
        if (mXAxis) {
            canvas.drawLine(left, bottom, right, bottom, mAxisPaint);
        }
        if (mYAxis) {
            canvas.drawLine(left, top, left, bottom, mAxisPaint);
        }
        // Y labels at each step, X labels under each entry.
        mLabelPaint.setTextAlign(Paint.Align.RIGHT);
        float step = step();
        for (float v = minValue(); v <= maxValue() + step / 1000f; v += step) {
            canvas.drawText(format(v), left - mAxisLabelsSpacing,
                    valueY(v) + mLabelPaint.getTextSize() / 3, mLabelPaint);
        }
        mLabelPaint.setTextAlign(Paint.Align.CENTER);
        LineSet first = mData.get(0);
        for (int i = 0; i < first.size(); i++) {
            canvas.drawText(first.getLabel(i), entryX(i, first.size()),
                    bottom + mAxisLabelsSpacing + mLabelPaint.getTextSize(), mLabelPaint);
        }
        float alpha = mAnimation == null ? 1f : mAnimation.alphaProgress(mFraction);
        for (int s = 0; s < mData.size(); s++) {
            LineSet set = mData.get(s);
            Path path = new Path();
            for (int i = 0; i < set.size(); i++) {
                float x = entryX(i, set.size());
                float y = animatedY(s, i);
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            mLinePaint.setColor(set.getColor());
            mLinePaint.setStrokeWidth(set.getThickness());
            mLinePaint.setAlpha((int) (Color.alpha(set.getColor()) * alpha));
            canvas.drawPath(path, mLinePaint);
            Drawable dot = set.getDotsDrawable();
            if (dot != null) {
                int w = Math.max(1, dot.getIntrinsicWidth() > 0 ? dot.getIntrinsicWidth() : (int) Tools.fromDpToPx(8));
                int h = Math.max(1, dot.getIntrinsicHeight() > 0 ? dot.getIntrinsicHeight() : (int) Tools.fromDpToPx(8));
                for (int i = 0; i < set.size(); i++) {
                    int x = (int) entryX(i, set.size());
                    int y = (int) animatedY(s, i);
                    dot.setBounds(x - w / 2, y - h / 2, x + w / 2, y + h / 2);
                    dot.draw(canvas);
                }
            }
        }
    }

    /** Touch area of an entry: a square around the point. */
    private Rect entryArea(int setIndex, int index) {
        int x = (int) entryX(index, mData.get(setIndex).size());
        int y = (int) valueY(mData.get(setIndex).getValue(index));
        int r = (int) Tools.fromDpToPx(20);
        return new Rect(x - r, y - r, x + r, y + r);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData.isEmpty() || !mShown) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        int tx = (int) event.getX();
        int ty = (int) event.getY();
        for (int s = 0; s < mData.size(); s++) {
            for (int i = 0; i < mData.get(s).size(); i++) {
                Rect area = entryArea(s, i);
                if (area.contains(tx, ty)) {
                    onEntryTapped(s, i, area);
                    return true;
                }
            }
        }
        if (mTooltip != null && mTooltip.on()) {
            mTooltip.dismiss();
        }
        mTipSet = -1;
        mTipEntry = -1;
        return true;
    }

    private void onEntryTapped(int setIndex, int index, Rect area) {
        if (mEntryClickListener != null) {
            mEntryClickListener.onClick(setIndex, index, area);
        }
        if (mTooltip == null) {
            return;
        }
        if (mTooltip.on() && mTipSet == setIndex && mTipEntry == index) {
            // A second tap on the same point hides its tooltip.
            mTooltip.dismiss();
            mTipSet = -1;
            mTipEntry = -1;
            return;
        }
        mTipSet = setIndex;
        mTipEntry = index;
        mTooltip.show(this, area, format(mData.get(setIndex).getValue(index)));
    }
}
