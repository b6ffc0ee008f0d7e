// Stand-in for WilliamChart 2.5 (com.db.chart): callback for a tap on a chart point.
package com.db.chart.listener;

import android.graphics.Rect;

public interface OnEntryClickListener {
    /** setIndex is the data set, entryIndex the point in it, rect the tapped point's area. */
    void onClick(int setIndex, int entryIndex, Rect rect);
}
