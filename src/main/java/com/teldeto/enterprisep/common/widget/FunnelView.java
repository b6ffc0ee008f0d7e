/*
 * Draws a seven-stage funnel chart with fixed Chinese stage labels as a custom Android View, and
 * turns taps on its bands or count badges into click callbacks. calculate turns the mMoneys shares
 * into clamped band heights and slant widths. onDraw then calls draw1 to draw7 in order, and each
 * trapezoid starts where the previous one's bottom edge ended, through the shared mLastX, mLastY
 * and mLastWidth fields. Each drawN also records the hit rectangles of its band and of its
 * right-hand count badge, which onTouchEvent tests on finger down and up before calling the
 * listener. setCountValue supplies the badge numbers and triggers a redraw.
 */
package com.teldeto.enterprisep.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.common.constant.APPConfig;
import com.teldeto.enterprisep.common.utils.PhoneUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements AnimatorUpdateListener so that a ValueAnimator registered with this view can make it
 * recalculate band sizes and redraw on each frame.
 */
public class FunnelView extends View implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Kept because init reads it for ContextCompat.getColor, so it must be assigned before init
     * runs.
     */
    private Context context;
    /**
     * 高度与三角形宽的比例为3.2
     */
    public static final float ANGLE_SCALE = 3.2f;
    /**
     * One fill paint per band, in top-to-bottom order, each colored and anti-aliased in init.
     */
    private Paint mPaint1, mPaint2, mPaint3, mPaint4, mPaint5, mPaint6, mPaint7;
    private Paint mPaintLine;
    private Paint mPaintText ;
    /**
     * Band outlines; each drawN replaces its path with a new Path on every frame, so nothing
     * carries over between draws.
     */
    private Path mPath1, mPath2, mPath3, mPath4, mPath5, mPath6, mPath7;
    private float mPath1Height; //第一份的总高度
    private float mPath1AngleWidth; //第一份三角形的宽
    private float mPath2Height; //第二份的总高度
    private float mPath2AngleWidth; //第二份三角形的宽
    private float mPath3Height; //第三份的总高度
    private float mPath3AngleWidth; //第三份三角形的宽
    private float mPath4Height; //第四份的总高度
    private float mPath4AngleWidth; //第四份三角形的宽
    private float mPath5Height; //第五份的总高度
    private float mPath5AngleWidth; //第五份三角形的宽
    private float mPath6Height; //第六份的总高度
    private float mPath6AngleWidth; //第六份三角形的宽
    private float mPath7Height; //第七份的总高度
    private float mPath7AngleWidth; //第七份三角形的宽
    private float mLastWidth;   //上一份底部长度
    private float mLastX;       //上一份底部左下角的坐标x值
    private float mLastY;       //上一份底部左下角的坐标y值
    private float mPath1LineStartX;     //第1份短线的起点X
    private float mPath1LineStartY;     //第1份短线的起点Y
    private float mPath2LineStartX;     //第2份短线的起点X
    private float mPath2LineStartY;     //第2份短线的起点Y
    private float mPath3LineStartX;     //第3份短线的起点X
    private float mPath3LineStartY;     //第3份短线的起点Y
    private float mPath4LineStartX;     //第4份短线的起点X
    private float mPath4LineStartY;     //第4份短线的起点Y
    private float mPath5LineStartX;     //第5份短线的起点X
    private float mPath5LineStartY;     //第5份短线的起点Y
    private float mPath6LineStartX;     //第6份短线的起点X
    private float mPath6LineStartY;     //第6份短线的起点Y
    private float mPath7LineStartX;     //第7份短线的起点X
    private float mPath7LineStartY;     //第7份短线的起点Y
    /**
     * This is the height a band would get for a share of 1.0, before clamping; it is 230dp in
     * pixels. Java runs instance initializers after View's constructor returns, which is why
     * getResources is usable in these field declarations.
     */
    private float mTotalHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 230, getResources().getDisplayMetrics());     //view的总高度
    /**
     * Divisor in calculate; each entry of mMoneys divided by this gives the band's share of
     * mTotalHeight.
     */
    private int maxMoney;           //最大金额
    /**
     * Multiplies both the raw band height and the two clamp limits in calculate; at its initial
     * value of 1 it leaves them unchanged.
     */
    private float phaseX = 1;
    private int textAlpha = 0xFF;
    /**
     * Despite the name, this is the x coordinate of band 1's top-right corner, so band 1's top
     * edge is maxWidth - startOffsetX wide (250dp - 30dp = 220dp).
     */
    private float maxWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, getResources().getDisplayMetrics());
    /**
     * Upper clamp for a band's height; with ANGLE_SCALE 3.2 this caps each side's slant at 42 /
     * 3.2 = 13.125dp.
     */
    private float maxLineH = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42, getResources().getDisplayMetrics());
    /**
     * Lower clamp, so a band with a zero or tiny share still gets 20dp of height and room for its
     * label.
     */
    private float minLineH = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
    /**
     * Top-left corner of the funnel; band 1 starts at (startOffsetX, startOffsetY).
     */
    private float startOffsetX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
    private float startOffsetY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
    /**
     * Gap in pixels between a band's right slanted edge and the start of its connector line in
     * drawLine1 to drawLine6.
     */
    private float lineStartOffsetX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
    private float textStartOffsetX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getResources().getDisplayMetrics());
    /**
     * Screen width taken in the constructor; badges and connector lines are placed relative to it,
     * not to the view's measured width.
     */
    private float pmWidth = 0;

    /**
     * Top-left corners of the band hit rectangles; draw1 to draw7 fill them, and until the first
     * onDraw every bound is 0, so no touch can match.
     */
    private float startX1,startX2,startX3,startX4,startX5,startX6,startX7;
    private float startY1,startY2,startY3,startY4,startY5,startY6,startY7;
    /**
     * Bottom-right corners matching startX1..7 and startY1..7; a band's box spans its full top
     * edge width and its height.
     */
    private float maxX1, maxX2, maxX3, maxX4, maxX5, maxX6, maxX7;
    private float maxY1, maxY2, maxY3, maxY4, maxY5, maxY6, maxY7;
    /**
     * Top-left corners of the count-badge hit rectangles, kept identical to the RectF that
     * setTextBG draws.
     */
    private float startX1_r,startX2_r,startX3_r,startX4_r,startX5_r,startX6_r,startX7_r;
    private float startY1_r,startY2_r,startY3_r,startY4_r,startY5_r,startY6_r,startY7_r;
    /**
     * Bottom-right corners of the badge hit rectangles (right edge pmWidth - 40, bottom inset by
     * paddingOval).
     */
    private float maxX1_r,maxX2_r,maxX3_r,maxX4_r,maxX5_r,maxX6_r,maxX7_r;
    private float maxY1_r,maxY2_r,maxY3_r,maxY4_r,maxY5_r,maxY6_r,maxY7_r;

    /**
     * May be null; onTouchEvent then consumes touches without calling back.
     */
    FunnelViewOnClickListener funnelViewOnClickListener ;

    /**
     * Counts shown in the seven badges, one per band from top to bottom; they start at 0 and are
     * set by setCountValue.
     */
    private int text1 = 0,text2 = 0,text3 = 0,text4 = 0,text5 =0,text6 = 0,text7 =0 ;
    /**
     * Raw pixel distance from pmWidth to a badge's left edge, which is also where each connector
     * line ends; unlike the offsets above, it is not converted from dp.
     */
    private int padding = 160;
    /**
     * Raw pixel inset applied to the top and bottom of each badge, both when drawing it and when
     * hit-testing it.
     */
    private int paddingOval = 15;
    /**
     * Region hit by the current gesture's ACTION_DOWN: -1 for none, 1 to 7 for a band, 11, 22, ...
     * 77 for that band's badge.
     */
    private int tag = -1;
    /**
     * Per-band values; index i sizes band i + 1, and entries past index 6 match no case in
     * calculate and are ignored.
     */
    private List<Integer> mMoneys = new ArrayList<>();

    /**
     * Receives the region code of a completed tap: 1 to 7 for a funnel band from top to bottom, or
     * 11, 22, ... 77 for the matching count badge.
     */
    public interface FunnelViewOnClickListener{
        void onClick(int position);
    }

    public FunnelView(Context context) {
        // Code-only construction: no XML attributes and a default style of 0.
        this(context,null);
    }

    public FunnelView(Context context, AttributeSet attrs) {
        // Inflation from XML passes attrs, and a default style of 0 is used.
        this(context,attrs,0);
    }

    public FunnelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Assigned before init because init's text paint setup reads this field.
        this.context = context;
        // Overwrites the shared static APPConfig.SCREENWIDTH each time a FunnelView is built, so
        // other readers of that field see the latest value.
        APPConfig.SCREENWIDTH = PhoneUtil.getInstance(getContext()).getScreenWidth();
        init();
        // Set after init, which does not use it; every later use is in the draw and touch code.
        pmWidth = APPConfig.SCREENWIDTH;
        Log.d("crmApp","---------width---" + pmWidth);
    }

    public void setData() {
        List<Integer> list = new ArrayList<>();
        list.add(1);
        list.add(1);
        list.add(1);
        list.add(1);
        list.add(1);
        list.add(1);
        list.add(1);
        // All seven shares are equal, so every band gets the same height and the funnel narrows at
        // a steady rate.
        mMoneys = list;
        // Equals the sum of the entries, so each share is 1 / 7 and the unclamped heights add up
        // to exactly mTotalHeight.
        maxMoney = 7;
        // Only updates the height and slant fields; the next onDraw picks them up.
        calculate();
    }

    private void calculate() {
        // Bands beyond the list's size keep their earlier height and slant values, which are 0
        // before the first call.
        for (int i = 0; i < mMoneys.size(); i++) {
            float currentMoney = mMoneys.get(i);
            // currentMoney is a float, so this is float division. If maxMoney were 0, a positive
            // value would give Infinity, which is clamped to maxLineH, and 0 / 0 would give NaN,
            // which no comparison below catches.
            float currentScale = currentMoney / maxMoney;
            switch (i) {
                case 0: {
                    // Worked case with the default data: 230dp * (1 / 7) * 1 = 32.86dp, which lies
                    // inside [20dp, 42dp] and is kept. A share of 1 / 2 would give 115dp and be
                    // cut to 42dp, and a share of 0 would be raised to 20dp.
                    mPath1Height = mTotalHeight * currentScale * phaseX;
                    if (mPath1Height < minLineH*phaseX) {
                        mPath1Height = minLineH*phaseX;
                    } else if (mPath1Height > maxLineH*phaseX) {
                        mPath1Height = maxLineH*phaseX;
                    }
                    // The slant inset on each side of the band's bottom edge; for 32.86dp it is
                    // 32.86 / 3.2 ≈ 10.27dp, so the band loses about 20.54dp of width.
                    mPath1AngleWidth = mPath1Height / ANGLE_SCALE;
                    break;
                }
                case 1: {
                    mPath2Height = mTotalHeight * currentScale * phaseX;
                    if (mPath2Height < minLineH*phaseX) {
                        mPath2Height = minLineH*phaseX;
                    } else if (mPath2Height > maxLineH*phaseX) {
                        mPath2Height = maxLineH*phaseX;
                    }
                    mPath2AngleWidth = mPath2Height / ANGLE_SCALE;
                    break;
                }
                case 2: {
                    mPath3Height = mTotalHeight * currentScale * phaseX;
                    if (mPath3Height < minLineH*phaseX) {
                        mPath3Height = minLineH*phaseX;
                    } else if (mPath3Height > maxLineH*phaseX) {
                        mPath3Height = maxLineH*phaseX;
                    }
                    mPath3AngleWidth = mPath3Height / ANGLE_SCALE;
                    break;
                }
                case 3: {
                    mPath4Height = mTotalHeight * currentScale * phaseX;
                    if (mPath4Height < minLineH*phaseX) {
                        mPath4Height = minLineH*phaseX;
                    } else if (mPath4Height > maxLineH*phaseX) {
                        mPath4Height = maxLineH*phaseX;
                    }
                    mPath4AngleWidth = mPath4Height / ANGLE_SCALE;
                    break;
                }
                case 4: {
                    mPath5Height = mTotalHeight * currentScale * phaseX;
                    if (mPath5Height < minLineH*phaseX) {
                        mPath5Height = minLineH*phaseX;
                    } else if (mPath5Height > maxLineH*phaseX) {
                        mPath5Height = maxLineH*phaseX;
                    }
                    mPath5AngleWidth = mPath5Height / ANGLE_SCALE;
                    break;
                }
                case 5: {
                    mPath6Height = mTotalHeight * currentScale * phaseX;
                    if (mPath6Height < minLineH*phaseX) {
                        mPath6Height = minLineH*phaseX;
                    } else if (mPath6Height > maxLineH*phaseX) {
                        mPath6Height = maxLineH*phaseX;
                    }
                    mPath6AngleWidth = mPath6Height / ANGLE_SCALE;
                    break;
                }
                case 6: {
                    mPath7Height = mTotalHeight * currentScale * phaseX;
                    if (mPath7Height < minLineH*phaseX) {
                        mPath7Height = minLineH*phaseX;
                    } else if (mPath7Height > maxLineH*phaseX) {
                        mPath7Height = maxLineH*phaseX;
                    }
                    mPath7AngleWidth = mPath5Height / ANGLE_SCALE;
                    break;
                }
            }
        }
    }

    private void init() {
        // Runs first so that band heights exist before the view can be drawn.
        setData();
        mPaint1 = new Paint();
        mPaint2 = new Paint();
        mPaint3 = new Paint();
        mPaint4 = new Paint();
        mPaint5 = new Paint();
        mPaint6 = new Paint();
        mPaint7 = new Paint();
        mPaintLine = new Paint();
        mPaintText = new Paint();
        // Each band's fill color; drawLine1 to drawLine7 recolor the shared line paint to the
        // band's hue so each connector matches its band.
        mPaint1.setColor(Color.parseColor("#D566CF"));
        mPaint1.setStyle(Paint.Style.FILL);
        mPaint1.setDither(true);
        mPaint1.setAntiAlias(true);
        mPaint2.setColor(Color.parseColor("#FF3266"));
        mPaint2.setStyle(Paint.Style.FILL);
        mPaint2.setDither(true);
        mPaint2.setAntiAlias(true);
        mPaint3.setColor(Color.parseColor("#50D2C2"));
        mPaint3.setStyle(Paint.Style.FILL);
        mPaint3.setDither(true);
        mPaint3.setAntiAlias(true);
        mPaint4.setColor(Color.parseColor("#606ADA"));
        mPaint4.setStyle(Paint.Style.FILL);
        mPaint4.setDither(true);
        mPaint4.setAntiAlias(true);
        mPaint5.setColor(Color.parseColor("#6462A5"));
        mPaint5.setStyle(Paint.Style.FILL);
        mPaint5.setDither(true);
        mPaint5.setAntiAlias(true);
        mPaint6.setColor(Color.parseColor("#8B88FF"));
        mPaint6.setStyle(Paint.Style.FILL);
        mPaint6.setDither(true);
        mPaint6.setAntiAlias(true);
        mPaint7.setColor(Color.parseColor("#FFB258"));
        mPaint7.setStyle(Paint.Style.FILL);
        mPaint7.setDither(true);
        mPaint7.setAntiAlias(true);
        // Initial line paint values; every drawLine call resets its color, style and stroke width
        // before drawing.
        mPaintLine.setColor(Color.parseColor("#A8ADB2"));
        mPaintLine.setStyle(Paint.Style.FILL);
        mPaintLine.setStrokeWidth(2);
        mPaintText.setColor(ContextCompat.getColor(context,R.color.text_white));
        // 14sp converted to pixels, so the size follows the user's font scale setting.
        mPaintText.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        mPaintText.setAntiAlias(true);
        mPaintText.setTextAlign(Paint.Align.LEFT);
    }

    /**
     * 画出第一份的短线
     */
    private void drawLine1(Canvas canvas) {
        // mPaintLine is shared by all seven connectors, so each drawLine sets its own color and
        // width instead of relying on the previous call.
        mPaintLine.setColor(Color.parseColor("#D566CF"));
        mPaintLine.setStyle(Paint.Style.FILL);
        mPaintLine.setStrokeWidth(3);
        // Horizontal line at the band's mid-height, from lineStartOffsetX right of the slanted
        // edge's midpoint to pmWidth - padding, the left edge of the count badge's slot.
        canvas.drawLine(mPath1LineStartX+lineStartOffsetX, mPath1LineStartY, (pmWidth-padding), mPath1LineStartY,mPaintLine);
    }

    /**
     * 画出第二份的短线
     */
    private void drawLine2(Canvas canvas) {
        mPaintLine.setColor(Color.parseColor("#FF3266"));
        mPaintLine.setStyle(Paint.Style.FILL);
        mPaintLine.setStrokeWidth(3);
        // Same layout as drawLine1, using the coordinates draw2 just computed; it must run after
        // draw2 in the same onDraw.
        canvas.drawLine(mPath2LineStartX+lineStartOffsetX, mPath2LineStartY, (pmWidth-padding), mPath2LineStartY,mPaintLine);
    }

    /**
     * 画出第三份的短线
     */
    private void drawLine3(Canvas canvas) {
        mPaintLine.setColor(Color.parseColor("#50D2C2"));
        mPaintLine.setStyle(Paint.Style.FILL);
        mPaintLine.setStrokeWidth(3);
        // Uses the connector coordinates set by draw3 earlier in the same pass.
        canvas.drawLine(mPath3LineStartX+lineStartOffsetX, mPath3LineStartY, (pmWidth-padding), mPath3LineStartY,mPaintLine);
    }

    /**
     * 画出第四份的短线
     */
    private void drawLine4(Canvas canvas) {
        mPaintLine.setColor(Color.parseColor("#606ADA"));
        mPaintLine.setStyle(Paint.Style.FILL);
        mPaintLine.setStrokeWidth(3);
        // Uses the connector coordinates set by draw4 earlier in the same pass.
        canvas.drawLine(mPath4LineStartX+lineStartOffsetX, mPath4LineStartY, (pmWidth-padding), mPath4LineStartY,mPaintLine);
    }

    /**
     * 画出第五份的短线
     */
    private void drawLine5(Canvas canvas) {
        mPaintLine.setColor(Color.parseColor("#6462A5"));
        mPaintLine.setStyle(Paint.Style.FILL);
        mPaintLine.setStrokeWidth(3);
        // Uses the connector coordinates set by draw5 earlier in the same pass.
        canvas.drawLine(mPath5LineStartX+lineStartOffsetX, mPath5LineStartY, (pmWidth-padding), mPath5LineStartY,mPaintLine);
    }

    /**
     * 画出第六份的短线
     */
    private void drawLine6(Canvas canvas) {
        mPaintLine.setColor(Color.parseColor("#8D88FF"));
        mPaintLine.setStyle(Paint.Style.FILL);
        mPaintLine.setStrokeWidth(3);
        // Uses the connector coordinates set by draw6 earlier in the same pass.
        canvas.drawLine(mPath6LineStartX+lineStartOffsetX, mPath6LineStartY, (pmWidth-padding), mPath6LineStartY,mPaintLine);
    }

    /**
     * 画出第七份的短线
     */
    private void drawLine7(Canvas canvas) {
        mPaintLine.setColor(Color.parseColor("#FFB258"));
        mPaintLine.setStyle(Paint.Style.FILL);
        mPaintLine.setStrokeWidth(3);
        // Starts exactly at mPath7LineStartX with no lineStartOffsetX gap; draw7 sets that x to
        // the top-right corner of band 7.
        canvas.drawLine(mPath7LineStartX, mPath7LineStartY, (pmWidth-padding), mPath7LineStartY,mPaintLine);
    }

    private void setMainText(Canvas canvas,float startX,float startY,float endX,float endY,String str){
        // Float bounds are truncated to ints, so the centering below works on whole pixels.
        Rect targetRect = new Rect((int) startX, (int) startY, (int) endX, (int) endY);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(3);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        // Filling with Color.TRANSPARENT under the default paint leaves the canvas pixels as they
        // were, so only the label text that follows is visible.
        paint.setColor(Color.TRANSPARENT);
        canvas.drawRect(targetRect, paint);

        paint.setColor(Color.WHITE);
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // Puts the middle of the font's top-to-bottom box on the rect's vertical center;
        // fontMetrics.top is negative. For example, with a rect from 40 to 105, top -32 and bottom
        // 9, the baseline is (145 - 9 + 32) / 2 = 84, using integer division.
        int baseline = (targetRect.bottom + targetRect.top - fontMetrics.bottom - fontMetrics.top) / 2;
        paint.setTextAlign(Paint.Align.CENTER);
        // With CENTER alignment the x passed is the text's midpoint, so the label sits centered
        // over the band's full top-edge width.
        canvas.drawText(str, targetRect.centerX(), baseline, paint);
    }

    private void setTextBG(Canvas canvas,float startX,float startY,float endX,float endY,String str ,int color){

        // The slot is trimmed to a badge: inset by paddingOval top and bottom, and its right edge
        // pulled in 40 pixels. For example, with pmWidth 1080, startY 40 and endY 105.71, the
        // RectF is (920, 55, 1040, 90).
        RectF targetRect = new RectF((int) startX, (int) startY + paddingOval, (int) endX-40, (int) endY- paddingOval);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(3);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        paint.setColor(color);
        // Both corner radii equal the rect's height (35 in the example above), which gives the
        // badge fully rounded ends.
        canvas.drawRoundRect(targetRect, (int) (targetRect.bottom - targetRect.top),(int)(targetRect.bottom - targetRect.top), paint);
        paint.setColor(Color.WHITE);
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // Same vertical centering as setMainText, but computed in float and then truncated,
        // because RectF edges are floats.
        int baseline = (int) ((targetRect.bottom + targetRect.top - fontMetrics.bottom - fontMetrics.top) / 2.0f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(str, targetRect.centerX(), baseline, paint);
    }

    /**
     * 设置第一份图
     */
    private void draw1(Canvas canvas) {
        mLastX = startOffsetX;
        mLastY = startOffsetY + mPath1Height;
        // The points run top-left, top-right, bottom-right moved in by the slant, and bottom-left
        // moved in by the slant, so the band narrows by the same amount on both sides.
        mPath1 = new Path();
        mPath1.moveTo(startOffsetX, startOffsetY);
        mPath1.lineTo(maxWidth, startOffsetY);
        // With the default data the bottom edge runs from 30 + 10.27 = 40.27dp to 250 - 10.27 =
        // 239.73dp, at y = 20 + 32.86 = 52.86dp.
        mPath1.lineTo(maxWidth - mPath1AngleWidth, startOffsetY + mPath1Height);
        mPath1.lineTo(startOffsetX + mPath1AngleWidth, startOffsetY + mPath1Height);
        mPath1.close();
        canvas.drawPath(mPath1, mPaint1);

        String text = "无需求";
        // The label is centered in the band's bounding box, whose width is the band's full top
        // edge.
        setMainText(canvas,startOffsetX,startOffsetY,maxWidth , startOffsetY + mPath1Height,text);
        String strText = text1 +"";
        // Passes the whole slot from pmWidth - padding to pmWidth across the band's height;
        // setTextBG applies the insets.
        setTextBG(canvas,pmWidth-padding,startOffsetY,pmWidth , startOffsetY + mPath1Height,strText,Color.parseColor("#D667CE"));

        // The badge hit box repeats setTextBG's geometry, so a tap counts only on the drawn
        // rounded rectangle's bounds.
        startX1_r = pmWidth-padding;
        startY1_r = startOffsetY+paddingOval;
        maxX1_r = pmWidth-40;
        maxY1_r= startOffsetY + mPath1Height - paddingOval;

        // The band's hit box is its bounding rectangle, so taps in the two corner triangles cut
        // off by the slant also count as band 1.
        startX1 = startOffsetX;
        startY1 = startOffsetY;
        maxX1 = maxWidth;
        maxY1 = startOffsetY + mPath1Height;

        // Width of band 1's bottom edge, which becomes band 2's top edge: 250 - 10.27 - 30 - 10.27
        // = 199.46dp with the default data.
        mLastWidth = maxWidth-mPath1AngleWidth - startOffsetX-mPath1AngleWidth;
        mLastX = startOffsetX+mPath1AngleWidth;
        mLastY = startOffsetY+mPath1Height;

        // Midpoint of the right slanted edge: x = 40.27 + 199.46 + 5.13 = 244.86dp and y = 52.86 -
        // 16.43 = 36.43dp with the default data.
        mPath1LineStartX = mLastX + mLastWidth + mPath1AngleWidth / 2;
        mPath1LineStartY = mLastY - mPath1Height / 2;
    }

    /**
     * 设置第二份图
     */
    private void draw2(Canvas canvas) {
        mPath2 = new Path();
        // Starts at band 1's bottom-left corner through mLastX, mLastY and mLastWidth, so draw2 is
        // only correct right after draw1 in the same pass.
        mPath2.moveTo(mLastX, mLastY);
        mPath2.lineTo(mLastX + mLastWidth, mLastY);
        mPath2.lineTo(mLastX + mLastWidth - mPath2AngleWidth, mLastY + mPath2Height);
        mPath2.lineTo(mLastX + mPath2AngleWidth, mLastY + mPath2Height);
        mPath2.close();
        canvas.drawPath(mPath2, mPaint2);
        String text = "输单";
        // Label box spans this band's top edge, which is the widest part of the trapezoid.
        setMainText(canvas,mLastX,mLastY,mLastX+mLastWidth , mLastY + mPath2Height,text);
        String strText = text2 +"";
        setTextBG(canvas,pmWidth-padding,mLastY,pmWidth , mLastY + mPath2Height,strText,Color.parseColor("#FF3266"));

        // The badge hit box uses the band's unshifted top y plus paddingOval, matching the badge
        // setTextBG just drew.
        startX2_r = pmWidth-padding;
        startY2_r = mLastY+paddingOval;
        maxX2_r = pmWidth-40;
        maxY2_r= mLastY + mPath2Height - paddingOval;

        // The box is recorded before the mLast values move down, so it covers this band's top edge
        // and full height.
        startX2 = mLastX;
        startY2 = mLastY;
        maxX2 = mLastX+mLastWidth;
        maxY2 = mLastY + mPath2Height;

        // Each band removes its slant from both sides: 199.46 - 2 * 10.27 = 178.92dp for band 3's
        // top edge with the default data.
        mLastWidth = mLastWidth - mPath2AngleWidth - mPath2AngleWidth;
        mLastX = mLastX+mPath2AngleWidth;
        mLastY = mLastY + mPath2Height;

        // Uses the updated bottom edge, so the connector starts halfway along band 2's right
        // slant, at its mid-height.
        mPath2LineStartX = mLastX + mLastWidth + mPath2AngleWidth / 2;
        mPath2LineStartY = mLastY - mPath2Height / 2;
    }

    /**
     * 设置第三份图
     */
    private void draw3(Canvas canvas) {
        mPath3 = new Path();
        // Continues from band 2's bottom edge, which draw2 left in the mLast fields.
        mPath3.moveTo(mLastX, mLastY);
        mPath3.lineTo(mLastX + mLastWidth, mLastY);
        mPath3.lineTo(mLastX + mLastWidth - mPath3AngleWidth, mLastY + mPath3Height);
        mPath3.lineTo(mLastX + mPath3AngleWidth, mLastY + mPath3Height);
        mPath3.close();
        canvas.drawPath(mPath3, mPaint3);
        String text = "初步沟通";
        setMainText(canvas,mLastX,mLastY,mLastX+mLastWidth , mLastY + mPath3Height,text);

        String strText = text3 +"";
        setTextBG(canvas,pmWidth-padding,mLastY,pmWidth , mLastY + mPath3Height,strText,Color.parseColor("#50D2C2"));

        startX3_r = pmWidth-padding;
        startY3_r = mLastY+paddingOval;
        maxX3_r = pmWidth-40;
        maxY3_r= mLastY + mPath3Height - paddingOval;

        // The hit box is taken from the top edge before the mLast fields are advanced below.
        startX3 = mLastX;
        startY3 = mLastY;
        maxX3 = mLastX+mLastWidth;
        maxY3 = mLastY + mPath3Height;

        // With the default data band 4's top edge becomes 178.92 - 20.54 = 158.38dp wide.
        mLastWidth = mLastWidth - mPath3AngleWidth - mPath3AngleWidth;
        mLastX = mLastX+mPath3AngleWidth;
        mLastY = mLastY+mPath3Height;

        mPath3LineStartX = mLastX + mLastWidth + mPath3AngleWidth / 2;
        mPath3LineStartY = mLastY - mPath3Height / 2;
    }

    /**
     * 设置第四份图
     */
    private void draw4(Canvas canvas) {
        mPath4 = new Path();
        // Continues from band 3's bottom edge.
        mPath4.moveTo(mLastX, mLastY);
        mPath4.lineTo(mLastX + mLastWidth, mLastY);
        mPath4.lineTo(mLastX + mLastWidth - mPath4AngleWidth, mLastY + mPath4Height);
        mPath4.lineTo(mLastX + mPath4AngleWidth, mLastY + mPath4Height);
        mPath4.close();
        canvas.drawPath(mPath4, mPaint4);
        String text = "确认需求";
        setMainText(canvas,mLastX,mLastY,mLastX+mLastWidth , mLastY + mPath4Height,text);

        String strText = text4 +"";
        setTextBG(canvas,pmWidth-padding,mLastY,pmWidth , mLastY + mPath4Height,strText,Color.parseColor("#606ADA"));

        startX4_r = pmWidth-padding;
        startY4_r = mLastY+paddingOval;
        maxX4_r = pmWidth-40;
        maxY4_r= mLastY + mPath4Height - paddingOval;

        startX4 = mLastX;
        startY4 = mLastY;
        maxX4 = mLastX+mLastWidth;
        maxY4 = mLastY + mPath4Height;

        // Band 5's top edge becomes 158.38 - 20.54 = 137.84dp wide with the default data.
        mLastWidth = mLastWidth - mPath4AngleWidth - mPath4AngleWidth;
        mLastX = mLastX+mPath4AngleWidth;
        mLastY = mLastY+mPath4Height;

        mPath4LineStartX = mLastX + mLastWidth + mPath4AngleWidth / 2;
        mPath4LineStartY = mLastY - mPath4Height / 2;
    }

    /**
     * 设置第五份图
     */
    private void draw5(Canvas canvas) {
        mPath5 = new Path();
        // Continues from band 4's bottom edge.
        mPath5.moveTo(mLastX, mLastY);
        mPath5.lineTo(mLastX + mLastWidth, mLastY);
        mPath5.lineTo(mLastX + mLastWidth - mPath5AngleWidth, mLastY + mPath5Height);
        mPath5.lineTo(mLastX + mPath5AngleWidth, mLastY + mPath5Height);
        mPath5.close();
        canvas.drawPath(mPath5, mPaint5);
        String text = "报价";
        setMainText(canvas,mLastX,mLastY,mLastX+mLastWidth , mLastY + mPath5Height,text);

        String strText = text5 +"";
        setTextBG(canvas,pmWidth-padding,mLastY,pmWidth , mLastY + mPath5Height,strText,Color.parseColor("#6462A5"));

        startX5_r = pmWidth-padding;
        startY5_r = mLastY+paddingOval;
        maxX5_r = pmWidth-40;
        maxY5_r= mLastY + mPath5Height - paddingOval;

        startX5 = mLastX;
        startY5 = mLastY;
        maxX5 = mLastX+mLastWidth;
        maxY5 = mLastY + mPath5Height;

        // Band 6's top edge becomes 137.84 - 20.54 = 117.30dp wide with the default data.
        mLastWidth = mLastWidth - mPath5AngleWidth - mPath5AngleWidth;
        mLastX = mLastX+mPath5AngleWidth;
        mLastY = mLastY+mPath5Height;

        mPath5LineStartX = mLastX + mLastWidth + mPath5AngleWidth / 2;
        mPath5LineStartY = mLastY - mPath5Height / 2;
    }

    /**
     * 设置第六份图
     */
    private void draw6(Canvas canvas) {
        mPath6 = new Path();
        // Continues from band 5's bottom edge.
        mPath6.moveTo(mLastX, mLastY);
        mPath6.lineTo(mLastX + mLastWidth, mLastY);
        mPath6.lineTo(mLastX + mLastWidth - mPath6AngleWidth, mLastY + mPath6Height);
        mPath6.lineTo(mLastX + mPath6AngleWidth, mLastY + mPath6Height);
        mPath6.close();
        canvas.drawPath(mPath6, mPaint6);
        String text = "面谈";
        setMainText(canvas,mLastX,mLastY,mLastX+mLastWidth , mLastY + mPath6Height,text);

        String strText = text6 +"";
        setTextBG(canvas,pmWidth-padding,mLastY,pmWidth , mLastY + mPath6Height,strText,Color.parseColor("#8D88FF"));

        startX6_r = pmWidth-padding;
        startY6_r = mLastY+paddingOval;
        maxX6_r = pmWidth-40;
        maxY6_r= mLastY + mPath6Height - paddingOval;

        startX6 = mLastX;
        startY6 = mLastY;
        maxX6 = mLastX+mLastWidth;
        maxY6 = mLastY + mPath6Height;


        // Band 7's top edge becomes 117.30 - 20.54 = 96.76dp wide with the default data; even with
        // all bands at the 42dp cap, 220 - 14 * 13.125 leaves 36.25dp, so widths stay positive at
        // these dp values.
        mLastWidth = mLastWidth - mPath6AngleWidth - mPath6AngleWidth;
        mLastX = mLastX+mPath6AngleWidth;
        mLastY = mLastY+mPath6Height;

        mPath6LineStartX = mLastX + mLastWidth + mPath6AngleWidth / 2;
        mPath6LineStartY = mLastY - mPath6Height / 2;
    }

    /**
     * 设置第七份图
     */
    private void draw7(Canvas canvas) {
        mPath7 = new Path();
        // Last band; it continues from band 6's bottom edge.
        mPath7.moveTo(mLastX, mLastY);
        mPath7.lineTo(mLastX + mLastWidth, mLastY);
        mPath7.lineTo(mLastX + mLastWidth - mPath7AngleWidth, mLastY + mPath7Height);
        mPath7.lineTo(mLastX + mPath7AngleWidth, mLastY + mPath7Height);
        mPath7.close();
        canvas.drawPath(mPath7, mPaint7);
        String text = "成单";
        setMainText(canvas,mLastX,mLastY,mLastX+mLastWidth , mLastY + mPath7Height,text);

        String strText = text7 +"";
        setTextBG(canvas,pmWidth-padding,mLastY,pmWidth , mLastY + mPath7Height,strText,Color.parseColor("#FFB258"));

        startX7_r = pmWidth-padding;
        startY7_r = mLastY+paddingOval;
        maxX7_r = pmWidth-40;
        maxY7_r= mLastY + mPath7Height - paddingOval;

        startX7 = mLastX;
        startY7 = mLastY;
        maxX7 = mLastX+mLastWidth;
        maxY7 = mLastY + mPath7Height;

        // Only mLastY advances, because no band follows; mLastWidth and mLastX still describe band
        // 7's top edge.
        mLastY = mLastY+mPath7Height;

        // The connector starts at band 7's top-right x, not at a slant midpoint, at the band's
        // mid-height.
        mPath7LineStartX = mLastX + mLastWidth ;
        mPath7LineStartY = mLastY - mPath7Height / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The order matters: each drawN reads the bottom edge left by the one before it, and each
        // drawLineN reads coordinates set by its drawN. draw1 restarts the chain from fixed
        // offsets, so each frame rebuilds the same geometry.
        draw1(canvas);
        drawLine1(canvas);
        draw2(canvas);
        drawLine2(canvas);
        draw3(canvas);
        drawLine3(canvas);
        draw4(canvas);
        drawLine4(canvas);
        draw5(canvas);
        drawLine5(canvas);
        draw6(canvas);
        drawLine6(canvas);
        draw7(canvas);

        drawLine7(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses View's default sizing from the layout params; the funnel is drawn at fixed offsets
        // either way, reaching down to startOffsetY plus the sum of the band heights (250dp with
        // the default data).
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator's value is not read; this re-runs calculate with the current phaseX, and
        // postInvalidate, which may be called from any thread, schedules onDraw.
        calculate();
        postInvalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only DOWN, UP and CANCEL are handled; MOVE and other actions fall through to return
        // true.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Cleared first so that a press outside every region leaves no stale target from
                // an earlier gesture.
                tag = -1 ;
                startX = event.getX();
                startY = event.getY();
                // Band boxes are tested from top to bottom and the first match wins. Bounds are
                // strict, so with the default data band 1 takes y only strictly between 20dp and
                // 52.86dp, and a point exactly on a shared border matches neither band.
                if((startX > startX1) && (startX < maxX1) && (startY > startY1) && (startY < maxY1)){
                    tag = 1;
                }else if((startX > startX2) && (startX < maxX2) && (startY > startY2) && (startY < maxY2)){
                    tag = 2;
                }else  if((startX > startX3) && (startX < maxX3) && (startY > startY3) && (startY < maxY3) ){
                    tag = 3;
                }else if((startX > startX4) && (startX < maxX4) && (startY > startY4) && (startY < maxY4)){
                    tag = 4;
                }else if ((startX > startX5) && (startX < maxX5) && (startY > startY5) && (startY < maxY5)  ){
                    tag = 5;
                }else if ((startX > startX6) && (startX < maxX6) && (startY > startY6) && (startY < maxY6)  ){
                    tag = 6;
                }else if((startX > startX7) && (startX < maxX7 ) && (startY > startY7) && (startY < maxY7)){
                    tag = 7;
                }

                // Runs after the band test and overrides tag, so where a badge box overlaps a band
                // box the badge code is kept.
                if((startX > startX1_r) && (startX < maxX1_r) && (startY > startY1_r) && (startY < maxY1_r)){
                    tag = 11;
                }else if((startX > startX2_r) && (startX < maxX2_r) && (startY > startY2_r) && (startY < maxY2_r)){
                    tag = 22;
                }else  if((startX > startX3_r) && (startX < maxX3_r) && (startY > startY3_r) && (startY < maxY3_r) ){
                    tag = 33;
                }else if((startX > startX4_r) && (startX < maxX4_r) && (startY > startY4_r) && (startY < maxY4_r)){
                    tag = 44;
                }else if ((startX > startX5_r) && (startX < maxX5_r) && (startY > startY5_r) && (startY < maxY5_r)  ){
                    tag = 55;
                }else if ((startX > startX6_r) && (startX < maxX6_r) && (startY > startY6_r) && (startY < maxY6_r)  ){
                    tag = 66;
                }else if((startX > startX7_r) && (startX < maxX7_r ) && (startY > startY7_r) && (startY < maxY7_r)){
                    tag = 77;
                }

                break;
            case MotionEvent.ACTION_UP:
                // With no listener the touch is consumed and tag is not reset here; the next
                // ACTION_DOWN clears it.
                if (funnelViewOnClickListener == null) {
                    return true;
                }
                startX = event.getX();
                startY = event.getY();
                // A click needs the release point inside the same region recorded at press time,
                // so sliding from band 2 into band 3 fires nothing. tag holds one code, so at most
                // one onClick runs per release.
                if((startX > startX1) && (startX < maxX1) && (startY > startY1) && (startY < maxY1) && tag == 1){
                    funnelViewOnClickListener.onClick(tag);
                }else if((startX > startX2) && (startX < maxX2) && (startY > startY2) && (startY < maxY2) && tag == 2){
                    funnelViewOnClickListener.onClick(tag);
                }else  if((startX > startX3) && (startX < maxX3) && (startY > startY3) && (startY < maxY3) && tag == 3 ){
                    funnelViewOnClickListener.onClick(tag);
                }else if((startX > startX4) && (startX < maxX4) && (startY > startY4) && (startY < maxY4) && tag == 4){
                    funnelViewOnClickListener.onClick(tag);
                }else if ((startX > startX5) && (startX < maxX5) && (startY > startY5) && (startY < maxY5)  && tag == 5){
                    funnelViewOnClickListener.onClick(tag);
                }else if ((startX > startX6) && (startX < maxX6) && (startY > startY6) && (startY < maxY6)  && tag == 6){
                    funnelViewOnClickListener.onClick(tag);
                }else if((startX > startX7) && (startX < maxX7 ) && (startY > startY7) && (startY < maxY7) && tag == 7){
                    funnelViewOnClickListener.onClick(tag);
                }

                // The badge chain only matches codes 11 to 77, so it cannot fire alongside a band
                // click from the chain above.
                if((startX > startX1_r) && (startX < maxX1_r) && (startY > startY1_r) && (startY < maxY1_r)  && tag == 11){
                    funnelViewOnClickListener.onClick(tag);
                }else if((startX > startX2_r) && (startX < maxX2_r) && (startY > startY2_r) && (startY < maxY2_r) && tag == 22){
                    funnelViewOnClickListener.onClick(tag);
                }else  if((startX > startX3_r) && (startX < maxX3_r) && (startY > startY3_r) && (startY < maxY3_r)  && tag == 33){
                    funnelViewOnClickListener.onClick(tag);
                }else if((startX > startX4_r) && (startX < maxX4_r) && (startY > startY4_r) && (startY < maxY4_r) && tag == 44){
                    funnelViewOnClickListener.onClick(tag);
                }else if ((startX > startX5_r) && (startX < maxX5_r) && (startY > startY5_r) && (startY < maxY5_r) && tag == 55){
                    funnelViewOnClickListener.onClick(tag);
                }else if ((startX > startX6_r) && (startX < maxX6_r) && (startY > startY6_r) && (startY < maxY6_r) && tag == 66){
                    funnelViewOnClickListener.onClick(tag);
                }else if((startX > startX7_r) && (startX < maxX7_r ) && (startY > startY7_r) && (startY < maxY7_r) && tag == 77){
                    funnelViewOnClickListener.onClick(tag);
                }
                // Ends the gesture; a release with no preceding press in any region does nothing.
                tag = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                // tag is set to -1 before the checks below, and no branch accepts -1, so a
                // cancelled gesture delivers no click.
                tag = -1;
                if (funnelViewOnClickListener == null) {
                    return true;
                }
                startX = event.getX();
                startY = event.getY();
                if((startX > startX1) && (startX < maxX1) && (startY > startY1) && (startY < maxY1) && tag == 1){
                    funnelViewOnClickListener.onClick(tag);
                }else if((startX > startX2) && (startX < maxX2) && (startY > startY2) && (startY < maxY2) && tag == 2){
                    funnelViewOnClickListener.onClick(tag);
                }else  if((startX > startX3) && (startX < maxX3) && (startY > startY3) && (startY < maxY3) && tag == 3 ){
                    funnelViewOnClickListener.onClick(tag);
                }else if((startX > startX4) && (startX < maxX4) && (startY > startY4) && (startY < maxY4) && tag == 4){
                    funnelViewOnClickListener.onClick(tag);
                }else if ((startX > startX5) && (startX < maxX5) && (startY > startY5) && (startY < maxY5)  && tag == 5){
                    funnelViewOnClickListener.onClick(tag);
                }else if ((startX > startX6) && (startX < maxX6) && (startY > startY6) && (startY < maxY6)  && tag == 6){
                    funnelViewOnClickListener.onClick(tag);
                }else if((startX > startX7) && (startX < maxX7 ) && (startY > startY7) && (startY < maxY7) && tag == 7){
                    funnelViewOnClickListener.onClick(tag);
                }

                if((startX > startX1_r) && (startX < maxX1_r) && (startY > startY1_r) && (startY < maxY1_r)  && tag == 11){
                    funnelViewOnClickListener.onClick(tag);
                }else if((startX > startX2_r) && (startX < maxX2_r) && (startY > startY2_r) && (startY < maxY2_r) && tag == 22){
                    funnelViewOnClickListener.onClick(tag);
                }else  if((startX > startX3_r) && (startX < maxX3_r) && (startY > startY3_r) && (startY < maxY3_r)  && tag == 33){
                    funnelViewOnClickListener.onClick(tag);
                }else if((startX > startX4_r) && (startX < maxX4_r) && (startY > startY4_r) && (startY < maxY4_r) && tag == 44){
                    funnelViewOnClickListener.onClick(tag);
                }else if ((startX > startX5_r) && (startX < maxX5_r) && (startY > startY5_r) && (startY < maxY5_r) && tag == 55){
                    funnelViewOnClickListener.onClick(tag);
                }else if ((startX > startX6_r) && (startX < maxX6_r) && (startY > startY6_r) && (startY < maxY6_r) && tag == 66){
                    funnelViewOnClickListener.onClick(tag);
                }else if((startX > startX7_r) && (startX < maxX7_r ) && (startY > startY7_r) && (startY < maxY7_r) && tag == 77){
                    funnelViewOnClickListener.onClick(tag);
                }

                tag = -1;
                break;
        }
        // Returning true for ACTION_DOWN, even on a miss, makes the framework send the later UP or
        // CANCEL of the gesture to this view.
        return true;
    }

    /**
     * Coordinates of the latest handled touch event, overwritten on every DOWN, UP and CANCEL;
     * only tag carries state from press to release.
     */
    float startX ,startY ;

    public void setFunnelViewOnClickListener(FunnelViewOnClickListener funnelViewOnClickListener){
        // A null argument is ignored, so once a listener is set this method cannot clear it.
        if (funnelViewOnClickListener == null){
            return;
        }
        this.funnelViewOnClickListener = funnelViewOnClickListener;
    }

    /**
     * Each count is drawn as its decimal string in the matching badge, band 1 first; for example
     * 12 becomes "12".
     */
    public void setCountValue(int text1,int text2,int text3,int text4,int text5,int text6,int text7){
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
        this.text6 = text6;
        this.text7 = text7;
        // invalidate asks for a redraw on the UI thread; the same onDraw pass also recomputes
        // every hit rectangle.
        invalidate();
    }


}
