// Stand-in for WilliamChart 2.5 (com.db.chart): one labelled series of values drawn as a line.
package com.db.chart.model;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

public class LineSet {
    private final String[] mLabels;
    private final float[] mValues;
    private int mColor = Color.BLACK;
    private float mThickness = 4;
    private Drawable mDotsDrawable;

    public LineSet(String[] labels, float[] values) {
        if (labels.length != values.length) {
            throw new IllegalArgumentException("labels and values differ in length");
        }
        mLabels = labels.clone();
        mValues = values.clone();
    }

    public LineSet setColor(int color) {
        mColor = color;
        return this;
    }

    /** Drawn centred on each point. */
    public LineSet setDotsDrawable(Drawable drawable) {
        mDotsDrawable = drawable;
        return this;
    }

    /** Line width in pixels. */
    public LineSet setThickness(float thickness) {
        mThickness = thickness;
        return this;
    }

    public int size() {
        return mValues.length;
    }

    public String getLabel(int index) {
        return mLabels[index];
    }

    public float getValue(int index) {
        return mValues[index];
    }

    public int getColor() {
        return mColor;
    }

    public float getThickness() {
        return mThickness;
    }

    public Drawable getDotsDrawable() {
        return mDotsDrawable;
    }
}
