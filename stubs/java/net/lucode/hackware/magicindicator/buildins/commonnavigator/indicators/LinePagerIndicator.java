// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): a rounded line under the current title that follows page scrolling.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    /** The line spans the whole title. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line has the width set by setLineWidth, centred under the title. */
    public static final int MODE_EXACTLY = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private final ArgbEvaluator mArgb = new ArgbEvaluator();
    private int mMode = MODE_MATCH_EDGE;
    private float mLineHeight;
    private float mLineWidth;
    private float mRoundRadius;
    private float mYOffset;
    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();
    private List<Integer> mColors;
    private List<PositionData> mPositions = new ArrayList<>();
    private int mSelected;
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;

    public LinePagerIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.BLACK);
        mLineHeight = UIUtil.dip2px(context, 3);
        mLineWidth = UIUtil.dip2px(context, 10);
    }

    /**
     * Any value is accepted here, while the library throws IllegalArgumentException for an unknown
     * mode; its mode 1, wrap content, falls back here to the full title edges.
     */
    public void setMode(int mode) {
        mMode = mode;
        placeAt(mSelected, 0f);
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
        placeAt(mSelected, 0f);
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
        placeAt(mSelected, 0f);
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
        invalidate();
    }

    /** Distance of the line from the bottom. */
    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
        placeAt(mSelected, 0f);
    }

    /** Pace of the line's left edge while scrolling. */
    public void setStartInterpolator(Interpolator interpolator) {
        mStartInterpolator = interpolator != null ? interpolator : new LinearInterpolator();
    }

    /** Pace of the line's right edge while scrolling. */
    public void setEndInterpolator(Interpolator interpolator) {
        mEndInterpolator = interpolator != null ? interpolator : new LinearInterpolator();
    }

    /** One colour per page, repeating; between pages the colour blends. */
    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
        placeAt(mSelected, 0f);
    }

    private float lineLeft(PositionData data) {
        return mMode == MODE_EXACTLY ? data.horizontalCenter() - mLineWidth / 2 : data.mLeft;
    }

    private float lineRight(PositionData data) {
        return mMode == MODE_EXACTLY ? data.horizontalCenter() + mLineWidth / 2 : data.mRight;
    }

    private void placeAt(int position, float offset) {
        if (mPositions.isEmpty()) {
            invalidate();
            return;
        }
        int cur = Math.max(0, Math.min(position, mPositions.size() - 1));
        // On the last page the next slot is the page itself, so the line stays put, whereas the
        // library imagines a slot one title width past the end.
        int next = Math.min(cur + 1, mPositions.size() - 1);
        PositionData a = mPositions.get(cur);
        PositionData b = mPositions.get(next);
        float left = lineLeft(a) + (lineLeft(b) - lineLeft(a)) * mStartInterpolator.getInterpolation(offset);
        float right = lineRight(a) + (lineRight(b) - lineRight(a)) * mEndInterpolator.getInterpolation(offset);
        float bottom = getHeight() - mYOffset;
        mLineRect.set(left, bottom - mLineHeight, right, bottom);
        if (mColors != null && !mColors.isEmpty()) {
            int c1 = mColors.get(cur % mColors.size());
            int c2 = mColors.get(next % mColors.size());
            mPaint.setColor((Integer) mArgb.evaluate(offset, c1, c2));
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeAt(mSelected, 0f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mPositions.isEmpty()) {
            canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        placeAt(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        mSelected = position;
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            placeAt(position, 0f);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositions = dataList;
        placeAt(mSelected, 0f);
    }
}
