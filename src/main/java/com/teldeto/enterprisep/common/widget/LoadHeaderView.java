/*
 * Text-only pull-to-refresh header that changes its label as the swipe layout reports each phase.
 * It is blank on prepare and reset, shows a pull hint or refreshing text while moving, shows
 * refreshing text on refresh, and shows a success text on complete.
 */
package com.teldeto.enterprisep.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeRefreshTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;

/**
 * @Description: 下拉刷新头部的文字提示
 */

public class LoadHeaderView extends TextView implements SwipeRefreshTrigger, SwipeTrigger {
    public LoadHeaderView(Context context) {
        super(context);
    }

    public LoadHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onRefresh() {
        setText("正在刷新");
    }

    @Override
    public void onPrepare() {
        setText("");
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        if (!isComplete) {
            // The label switches once the pull distance reaches the header's own height. Example:
            // with a 60px header, y=45 shows the tap hint and y=60 shows the refreshing text.
            if (y >= getHeight()) {
                setText("正在刷新");
            } else {
                setText("点击刷新");
            }
        } else {
            setText("恢复刷新");
        }
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onComplete() {
        setText("成功");
    }

    @Override
    public void onReset() {
        setText("");
    }
}
