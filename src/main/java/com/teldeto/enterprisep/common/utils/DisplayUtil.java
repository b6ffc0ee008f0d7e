/*
 * Reads the screen size in pixels from the resources' DisplayMetrics and derives the
 * height-to-width ratio from it.
 */
package com.teldeto.enterprisep.common.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸(相机预览用)
 */
public class DisplayUtil {

    /**
     * 屏幕宽高, 单位px
     */
    public static Point getScreenMetrics(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    /**
     * 屏幕高宽比(高/宽)
     */
    public static float getScreenRate(Context context) {
        Point p = getScreenMetrics(context);
        // Float division, e.g. 1080 x 2340 gives 2340 / 1080 ≈ 2.17.
        return (float) p.y / (float) p.x;
    }
}
