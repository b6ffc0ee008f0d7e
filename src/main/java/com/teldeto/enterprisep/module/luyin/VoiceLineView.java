/*
 * Draws a 24-segment zigzag whose height follows the last volume passed to setVolume. The volume
 * is clamped to 0..90, kept in a volatile field and drawn on the next onDraw. postInvalidate,
 * unlike invalidate, may be called off the UI thread, so a recording thread can feed the view
 * directly.
 */
package com.teldeto.enterprisep.module.luyin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 录音时的音量线：一条随音量（分贝）起伏的折线。setVolume 可在任意线程调用。
 */
public class VoiceLineView extends View {
    private static final int MAX_DB = 90;
    private static final int POINTS = 24;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private volatile int mVolume = 0;

    public VoiceLineView(Context context) {
        this(context, null);
    }

    public VoiceLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFF3A8EF6);
        mPaint.setStrokeWidth(3);
    }

    public void setVolume(int volume) {
        // Clamps to 0..90: -5 becomes 0 and 120 becomes 90, so the zigzag never leaves the view.
        mVolume = Math.max(0, Math.min(volume, MAX_DB));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float mid = getHeight() / 2f;
        // For example, height 100 and volume 45 give mid 50 and amplitude 25, so the points sit at
        // y 25 and y 75; volume 0 draws a flat line at mid.
        float amplitude = mid * mVolume / MAX_DB;
        float step = getWidth() / (float) POINTS;
        for (int i = 0; i < POINTS; i++) {
            // Even segments run from above mid to below it and odd ones back up, so each segment
            // joins the next at the same point and together they form one zigzag across the full
            // width.
            float y1 = i % 2 == 0 ? mid - amplitude : mid + amplitude;
            float y2 = i % 2 == 0 ? mid + amplitude : mid - amplitude;
            canvas.drawLine(i * step, y1, (i + 1) * step, y2, mPaint);
        }
    }
}
