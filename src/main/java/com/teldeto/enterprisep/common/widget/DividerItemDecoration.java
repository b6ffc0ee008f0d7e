/*
 * Draws a divider drawable after each attached RecyclerView child and reserves matching space for
 * it. The orientation fixed in the constructor selects both the drawing path in onDraw and the
 * offset in getItemOffsets, so each divider lands exactly in the gap its offset opened. Vertical
 * lists get it below each item, horizontal lists to the right.
 */
package com.teldeto.enterprisep.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 用来给RecycleView加入分割线
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * setOrientation accepts only HORIZONTAL and VERTICAL. Callers also pass the
     * LinearLayoutManager/RecyclerView orientation values 0 and 1, so these values must not change.
     */
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    /**
     * Alias of VERTICAL; either name passes the check in setOrientation.
     */
    public static final int VERTICAL_LIST = VERTICAL;
    /**
     * Its intrinsic height (vertical) or width (horizontal) is the divider thickness, so it must
     * report a positive intrinsic size.
     */
    private Drawable mDrawable;//绘制的
    private int mOrientation;

    public DividerItemDecoration(Context context, int orientation, Drawable drawable) {
        mDrawable = drawable;
        setOrientation(orientation);
    }

    /**
     * Accepts only 0 or 1 and throws IllegalArgumentException otherwise, so a bad orientation
     * fails in the constructor rather than at draw time.
     */
    private void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL)
            throw new IllegalArgumentException("invalid orientation");
        this.mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (mOrientation == HORIZONTAL)
            drawHorizontal(c, parent);
        else
            drawVertical(c, parent);
    }

    /**
     * 动态绘制分隔线VERTICAL
     *
     * @param c
     * @param parent
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        // The divider spans the list's inner width. It starts at each child's bottom plus its
        // bottom margin: a child ending at y=200 with margin 8 and a 2px drawable gets a divider
        // from 208 to 210.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();//绘制
        for (int i = 0; i < childCount; i++) {
            final View childAt = parent.getChildAt(i);
            RecyclerView recyclerView = new RecyclerView(parent.getContext());
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) childAt.getLayoutParams();
            final int top = childAt.getBottom() + params.bottomMargin;
            final int bottom = top + mDrawable.getIntrinsicHeight();
            mDrawable.setBounds(left, top, right, bottom);
            mDrawable.draw(c);
        }
    }

    /**
     * 动态绘制分隔线HORIZONTAL
     *
     * @param c
     * @param parent
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        // The divider spans the list's inner height and starts at each child's right edge plus its
        // right margin. A child ending at x=300 with margin 4 and a 2px drawable gets a divider
        // from 304 to 306.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();//绘制
        for (int i = 0; i < childCount; i++) {
            final View childAt = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) childAt.getLayoutParams();
            final int left = childAt.getRight() + params.rightMargin;
            final int right = left + mDrawable.getIntrinsicWidth();
            mDrawable.setBounds(left, top, right, bottom);
            mDrawable.draw(c);
        }
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only the right or bottom edge gets space. The first item therefore has no divider before
        // it, and the last item still gets one after it.
        if (mOrientation == HORIZONTAL)
            outRect.set(0, 0, mDrawable.getIntrinsicWidth(), 0);//Item  间隔 的是常量
        else
            outRect.set(0, 0, 0, mDrawable.getIntrinsicHeight());
    }
}
