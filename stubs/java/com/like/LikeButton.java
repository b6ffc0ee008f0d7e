// Stand-in for LikeButton (com.like): a heart that a tap toggles between liked (filled) and not liked (outline).
package com.like;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class LikeButton extends View implements View.OnClickListener {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mHeart = new Path();
    private boolean mLiked;
    private OnLikeListener mListener;

    public LikeButton(Context context) {
        this(context, null);
    }

    /**
     * Layout attributes such as the icon type or liked state are ignored, unlike the LikeButton
     * library, which reads them; only the stroke width is set, and onDraw paints a fixed heart.
     */
    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f,
                context.getResources().getDisplayMetrics()));
        setClickable(true);
        setOnClickListener(this);
    }

    /** Sets the state without telling the listener. */
    public void setLiked(boolean liked) {
        mLiked = liked;
        invalidate();
    }

    public void setOnLikeListener(OnLikeListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (!isEnabled()) {
            return;
        }
        // A tap flips and redraws the heart at once; the library's LikeButton also plays its burst
        // animation on a like.
        mLiked = !mLiked;
        invalidate();
        if (mListener != null) {
            if (mLiked) {
                mListener.liked(this);
            } else {
                mListener.unLiked(this);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                getResources().getDisplayMetrics());
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float s = Math.min(w, h) * 0.9f;
        float cx = getPaddingLeft() + w / 2;
        float top = getPaddingTop() + (h - s) / 2 + s * 0.25f;
        mHeart.reset();
        mHeart.moveTo(cx, top);
        mHeart.cubicTo(cx - s * 0.1f, top - s * 0.3f, cx - s * 0.55f, top - s * 0.2f, cx - s * 0.5f, top + s * 0.1f);
        mHeart.cubicTo(cx - s * 0.45f, top + s * 0.4f, cx - s * 0.1f, top + s * 0.55f, cx, top + s * 0.72f);
        mHeart.cubicTo(cx + s * 0.1f, top + s * 0.55f, cx + s * 0.45f, top + s * 0.4f, cx + s * 0.5f, top + s * 0.1f);
        mHeart.cubicTo(cx + s * 0.55f, top - s * 0.2f, cx + s * 0.1f, top - s * 0.3f, cx, top);
        mHeart.close();
        mPaint.setColor(mLiked ? Color.parseColor("#FF4081") : Color.GRAY);
        mPaint.setStyle(mLiked ? Paint.Style.FILL : Paint.Style.STROKE);
        canvas.drawPath(mHeart, mPaint);
    }
}
