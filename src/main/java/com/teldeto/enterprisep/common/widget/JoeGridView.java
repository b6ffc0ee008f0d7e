/*
 * Measures the grid with a near-unbounded AT_MOST height so it reports the height of all its rows
 * and needs no scrolling of its own.
 */
package com.teldeto.enterprisep.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 展开全部高度的 GridView，可嵌套在滚动布局中。
 */
public class JoeGridView extends GridView {

    public JoeGridView(Context context) {
        super(context);
    }

    public JoeGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JoeGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest size a MeasureSpec can carry, AT_MOST, so every row is measured.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Only the height spec is replaced; the parent's width spec passes through, so columns are
        // laid out as usual.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
