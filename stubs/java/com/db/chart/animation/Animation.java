// Stand-in for WilliamChart 2.5 (com.db.chart): how the points of a chart rise into place.
package com.db.chart.animation;

import android.animation.TimeInterpolator;

public class Animation {
    private final int mDuration;
    private TimeInterpolator mEasing;
    private int mAlphaSpeed = 1;
    private float mOverlap = 1f;
    private int[] mOrder;

    /** duration in milliseconds for the whole chart. */
    public Animation(int duration) {
        mDuration = duration;
    }

    public Animation setEasing(TimeInterpolator easing) {
        mEasing = easing;
        return this;
    }

    /**
     * The line fades in while the points move; the fade ends after 1/speed of the animation
     * (1 = the fade lasts the whole animation).
     */
    public Animation setAlpha(int speed) {
        mAlphaSpeed = Math.max(1, speed);
        return this;
    }

    /**
     * Points start one after another in the given order; each overlaps the previous one by the
     * given fraction of its own time (1 = all together, 0 = strictly one after another).
     */
    public Animation setOverlap(float overlap, int[] order) {
        mOverlap = Math.max(0f, Math.min(1f, overlap));
        mOrder = order;
        return this;
    }

    public int getDuration() {
        return mDuration;
    }

    /** Eased progress (0..1) of one point at the given fraction (0..1) of the whole animation. */
    public float entryProgress(int entryIndex, int count, float fraction) {
        int n = mOrder != null ? mOrder.length : count;
        int k = entryIndex;
        if (mOrder != null) {
            for (int i = 0; i < mOrder.length; i++) {
                if (mOrder[i] == entryIndex) {
                    k = i;
                    break;
                }
            }
        }
        if (n <= 0) {
            return 1f;
        }
        float d = 1f / (n - (n - 1) * mOverlap);
        float start = k * d * (1f - mOverlap);
        float local = Math.max(0f, Math.min(1f, (fraction - start) / d));
        return mEasing != null ? mEasing.getInterpolation(local) : local;
    }

    /** Opacity (0..1) of the line at the given fraction of the animation. */
    public float alphaProgress(float fraction) {
        return Math.min(1f, fraction * mAlphaSpeed);
    }
}
