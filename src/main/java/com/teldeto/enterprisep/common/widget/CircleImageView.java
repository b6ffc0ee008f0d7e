/*
 * Clips the normal ImageView drawing to the largest circle that fits the padded content box. It
 * rebuilds one reused Path on every draw, so changes to size or padding take effect without extra
 * calls.
 */
package com.teldeto.enterprisep.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 圆形头像：图片只画在内容区内切的圆里。
 */
public class CircleImageView extends AppCompatImageView {

    private final Path mClipPath = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        // For a 100x80 view with 10 px padding on every side, the content box is 80x60, so the
        // circle has radius 30 and centre (50, 40).
        float w = getWidth() - left - getPaddingRight();
        float h = getHeight() - top - getPaddingBottom();
        mClipPath.reset();
        // The circle fits the shorter side and is centred in the content box.
        mClipPath.addCircle(left + w / 2f, top + h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        // save and restore keep the clip limited to the image drawing, so anything drawn on the
        // canvas afterwards is not clipped.
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
