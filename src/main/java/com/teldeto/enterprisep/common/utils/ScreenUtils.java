/*
 * Converts dp to pixels and reads screen width and height from the context's display metrics.
 */
package com.teldeto.enterprisep.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与单位换算
 */
public class ScreenUtils {

    public static int dp2px(Context context, int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 3 dp at density
        // 2.75 gives 8.25 + 0.5 = 8.75, which becomes 8.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * @param isDp true 返回 dp 值, false 返回 px 值
     */
    public static int getScreenWidth(Context context, boolean isDp) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The dp width uses the same rounding; 1080 px at density 3 gives 360 dp.
        return isDp ? (int) (dm.widthPixels / dm.density + 0.5f) : dm.widthPixels;
    }

    /**
     * 屏幕高度, 单位px
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
