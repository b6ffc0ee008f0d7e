/*
 * Adds a text header row and tracks vertical drags to drive pull-to-refresh. While the list sits
 * at its top, the pulled distance is summed and the header text follows it. On release past 100
 * pixels, the listener's onRefresh runs once. The host must call stopRefresh when loading ends,
 * because no new refresh starts before that.
 */
package com.teldeto.enterprisep.module.activity.agenda.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 可下拉刷新的ListView。列表的第一行是刷新头, 所以条目位置比数据下标大1。
 */
public class XListView extends ListView {

    private TextView mHeaderView;
    private IXListViewListener mListViewListener;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;
    /**
     * -1 marks that no touch position is held, so the next move measures from its own position.
     */
    private float mLastY = -1;
    /**
     * Downward pixels summed since the last press; upward moves subtract.
     */
    private int mPullDistance = 0;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        mHeaderView = new TextView(context);
        // Passing false makes the header unselectable, so taps on it are not delivered as row
        // clicks.
        addHeaderView(mHeaderView, null, false);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        mHeaderView.setText(enable ? "下拉刷新" : "");
    }

    public void stopRefresh() {
        mPullRefreshing = false;
        mPullDistance = 0;
        if (mEnablePullRefresh) {
            mHeaderView.setText("下拉刷新");
        }
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                mPullDistance = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mLastY == -1) {
                    mLastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (getFirstVisiblePosition() == 0 && mEnablePullRefresh && !mPullRefreshing) {
                    // Example: three moves of 40 pixels each give 120, which is past 100, so the
                    // text switches to release-to-refresh.
                    mPullDistance += (int) deltaY;
                    mHeaderView.setText(mPullDistance > 100 ? "松开刷新数据" : "下拉刷新");
                }
                break;
            default:
                // Any other action, such as up or cancel, ends the gesture. The refresh fires only
                // if it is enabled, not already running, and pulled past 100.
                mLastY = -1;
                if (mEnablePullRefresh && !mPullRefreshing && mPullDistance > 100) {
                    mPullRefreshing = true;
                    mHeaderView.setText("正在加载...");
                    if (mListViewListener != null) {
                        mListViewListener.onRefresh();
                    }
                }
                mPullDistance = 0;
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 刷新和加载更多的回调
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
