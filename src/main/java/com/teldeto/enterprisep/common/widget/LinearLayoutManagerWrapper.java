package com.teldeto.enterprisep.common.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.teldeto.enterprisep.common.utils.L;

/**
 * LinearLayoutManager for lists whose data is replaced while a layout is pending: the
 * RecyclerView "Inconsistency detected" IndexOutOfBoundsException is logged instead of closing the
 * screen, and the next layout shows the new data.
 */
public class LinearLayoutManagerWrapper extends LinearLayoutManager {

    public LinearLayoutManagerWrapper(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            L.e("LinearLayoutManagerWrapper: " + e.getMessage());
        }
    }
}
