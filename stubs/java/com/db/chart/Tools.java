// Stand-in for WilliamChart 2.5 (com.db.chart): unit helper.
package com.db.chart;

import android.content.res.Resources;

public class Tools {
    private Tools() {
    }

    /** Converts density-independent pixels to pixels on this display. */
    public static float fromDpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
