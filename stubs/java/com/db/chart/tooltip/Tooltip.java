// Stand-in for WilliamChart 2.5 (com.db.chart): a layout shown over the tapped point of a chart.
package com.db.chart.tooltip;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Tooltip extends RelativeLayout {

    public enum Alignment {
        /** The tooltip's bottom sits on the point's top (shown above the point). */
        BOTTOM_TOP,
        /** The tooltip's top sits on the point's bottom (shown below the point). */
        TOP_BOTTOM
    }

    private final TextView mValueView;
    private Alignment mVerticalAlignment = Alignment.BOTTOM_TOP;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private ObjectAnimator mEnterAnimator;
    private ObjectAnimator mExitAnimator;
    private boolean mOn;

    /** Inflates layoutId; the TextView valueId shows the tapped point's value. */
    public Tooltip(Context context, int layoutId, int valueId) {
        super(context);
        LayoutInflater.from(context).inflate(layoutId, this, true);
        mValueView = (TextView) findViewById(valueId);
        setClickable(true);
    }

    public void setVerticalAlignment(Alignment alignment) {
        mVerticalAlignment = alignment;
    }

    public void setDimensions(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public ObjectAnimator setEnterAnimation(PropertyValuesHolder... values) {
        mEnterAnimator = ObjectAnimator.ofPropertyValuesHolder(this, values);
        return mEnterAnimator;
    }

    public ObjectAnimator setExitAnimation(PropertyValuesHolder... values) {
        mExitAnimator = ObjectAnimator.ofPropertyValuesHolder(this, values);
        return mExitAnimator;
    }

    /** Whether the tooltip is currently shown on a chart. */
    public boolean on() {
        return mOn;
    }

    /** Places the tooltip in the chart over the point area and shows the value. */
    public void show(ViewGroup chart, Rect point, String value) {
        if (mExitAnimator != null) {
            mExitAnimator.removeAllListeners();
            mExitAnimator.cancel();
        }
        if (mValueView != null) {
            mValueView.setText(value);
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int w = mWidth >= 0 ? mWidth : getMeasuredWidth();
        int h = mHeight >= 0 ? mHeight : getMeasuredHeight();
        int left = point.centerX() - w / 2;
        left = Math.max(0, Math.min(left, chart.getWidth() - w));
        int top = mVerticalAlignment == Alignment.BOTTOM_TOP ? point.top - h : point.bottom;
        top = Math.max(0, Math.min(top, Math.max(0, chart.getHeight() - h)));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, h);
        lp.leftMargin = left;
        lp.topMargin = top;
        chart.addView(this, lp);
        mOn = true;
        if (mEnterAnimator != null) {
            mEnterAnimator.start();
        }
    }

    /** Removes the tooltip from its chart, after the exit animation when there is one. */
    public void dismiss() {
        mOn = false;
        final ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }
        if (mEnterAnimator != null) {
            mEnterAnimator.cancel();
        }
        if (mExitAnimator == null) {
            parent.removeView(this);
            return;
        }
        mExitAnimator.removeAllListeners();
        mExitAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mOn && getParent() == parent) {
                    parent.removeView(Tooltip.this);
                }
            }
        });
        mExitAnimator.start();
    }
}
