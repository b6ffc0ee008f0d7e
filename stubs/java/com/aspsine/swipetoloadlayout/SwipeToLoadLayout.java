// Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout): pull-down refresh / pull-up load-more around a target child.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Children: an optional header, the target (the first child that is not a trigger) and an
 * optional footer after it. The header sits above the target and the footer below it; a pull
 * moves all three. Listeners run on the next main-loop turn after the state changes.
 */
public class SwipeToLoadLayout extends ViewGroup {
    private static final int STATUS_DEFAULT = 0;
    private static final int STATUS_REFRESHING = 1;
    private static final int STATUS_LOADING_MORE = 2;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    private final int mDefaultDistance;
    private View mHeader;
    private View mTarget;
    private View mFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private int mStatus = STATUS_DEFAULT;
    private int mOffset;
    private float mInitialY;
    private boolean mDragging;
    private boolean mDragDown;

    private final Runnable mNotifyRefresh = new Runnable() {
        @Override
        public void run() {
            if (mStatus == STATUS_REFRESHING && mRefreshListener != null) {
                mRefreshListener.onRefresh();
            }
        }
    };

    private final Runnable mNotifyLoadMore = new Runnable() {
        @Override
        public void run() {
            if (mStatus == STATUS_LOADING_MORE && mLoadMoreListener != null) {
                mLoadMoreListener.onLoadMore();
            }
        }
    };

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDefaultDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64,
                context.getResources().getDisplayMetrics());
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /** true shows the header and calls the refresh listener; false ends a refresh. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (mStatus == STATUS_DEFAULT) {
                startRefresh(true);
            }
        } else if (mStatus == STATUS_REFRESHING) {
            mStatus = STATUS_DEFAULT;
            mHandler.removeCallbacks(mNotifyRefresh);
            SwipeTrigger trigger = headerTrigger();
            if (trigger != null) {
                trigger.onComplete();
                trigger.onMove(0, true, true);
            }
            // The content jumps straight back to rest, as it does after any release short of the
            // distance. The library scrolls it back with an animation over a set duration before
            // the reset.
            setOffset(0);
            if (trigger != null) {
                trigger.onReset();
            }
        }
    }

    /** true shows the footer and calls the load-more listener; false ends loading. */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            if (mStatus == STATUS_DEFAULT) {
                startLoadMore();
            }
        } else if (mStatus == STATUS_LOADING_MORE) {
            mStatus = STATUS_DEFAULT;
            mHandler.removeCallbacks(mNotifyLoadMore);
            setOffset(0);
        }
    }

    private void startRefresh(boolean automatic) {
        findChildren();
        mStatus = STATUS_REFRESHING;
        SwipeTrigger trigger = headerTrigger();
        if (trigger != null && automatic) {
            trigger.onPrepare();
            trigger.onMove(refreshDistance(), false, true);
            trigger.onRelease();
        }
        if (mHeader instanceof SwipeRefreshTrigger) {
            ((SwipeRefreshTrigger) mHeader).onRefresh();
        }
        // The content jumps straight to the full refresh distance. The library scrolls it there
        // with an animation.
        setOffset(refreshDistance());
        mHandler.removeCallbacks(mNotifyRefresh);
        mHandler.post(mNotifyRefresh);
    }

    private void startLoadMore() {
        findChildren();
        mStatus = STATUS_LOADING_MORE;
        setOffset(-loadMoreDistance());
        mHandler.removeCallbacks(mNotifyLoadMore);
        mHandler.post(mNotifyLoadMore);
    }

    private SwipeTrigger headerTrigger() {
        return mHeader instanceof SwipeTrigger ? (SwipeTrigger) mHeader : null;
    }

    private int refreshDistance() {
        return mHeader != null && mHeader.getMeasuredHeight() > 0 ? mHeader.getMeasuredHeight() : mDefaultDistance;
    }

    private int loadMoreDistance() {
        return mFooter != null && mFooter.getMeasuredHeight() > 0 ? mFooter.getMeasuredHeight() : mDefaultDistance;
    }

    private void setOffset(int offset) {
        if (mOffset != offset) {
            mOffset = offset;
            requestLayout();
        }
    }

    private static boolean isTrigger(View view) {
        return view instanceof SwipeTrigger || view instanceof SwipeRefreshTrigger;
    }

    /**
     * Children are chosen here by type and position. The library instead looks them up by the ids
     * swipe_refresh_header, swipe_target and swipe_load_more_footer.
     */
    private void findChildren() {
        mHeader = null;
        mTarget = null;
        mFooter = null;
        int count = getChildCount();
        int targetIndex = -1;
        for (int i = 0; i < count; i++) {
            if (!isTrigger(getChildAt(i))) {
                targetIndex = i;
                break;
            }
        }
        if (targetIndex < 0) {
            return;
        }
        mTarget = getChildAt(targetIndex);
        if (targetIndex > 0) {
            mHeader = getChildAt(targetIndex - 1);
        }
        if (targetIndex + 1 < count) {
            mFooter = getChildAt(targetIndex + 1);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findChildren();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        findChildren();
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int widthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.EXACTLY);
        if (mTarget != null) {
            mTarget.measure(widthSpec, MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.EXACTLY));
        }
        int free = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (mHeader != null) {
            measureChild(mHeader, widthSpec, free);
        }
        if (mFooter != null) {
            measureChild(mFooter, widthSpec, free);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + mOffset;
        int bottom = top + (b - t - getPaddingTop() - getPaddingBottom());
        if (mHeader != null) {
            mHeader.layout(left, top - mHeader.getMeasuredHeight(), left + mHeader.getMeasuredWidth(), top);
        }
        if (mTarget != null) {
            mTarget.layout(left, top, left + mTarget.getMeasuredWidth(), bottom);
        }
        if (mFooter != null) {
            mFooter.layout(left, bottom, left + mFooter.getMeasuredWidth(), bottom + mFooter.getMeasuredHeight());
        }
    }

    /** Starts a drag when the pull goes past the slop and the target can't scroll that way. */
    private boolean checkDragStart(float y) {
        if (mStatus != STATUS_DEFAULT || mTarget == null) {
            return false;
        }
        float dy = y - mInitialY;
        if (dy > mTouchSlop && mRefreshListener != null && !mTarget.canScrollVertically(-1)) {
            mDragDown = true;
        } else if (dy < -mTouchSlop && mLoadMoreListener != null && !mTarget.canScrollVertically(1)) {
            mDragDown = false;
        } else {
            return false;
        }
        mDragging = true;
        if (mDragDown && headerTrigger() != null) {
            headerTrigger().onPrepare();
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    checkDragStart(ev.getY());
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && !checkDragStart(ev.getY())) {
                    return true;
                }
                int pulled = (int) ((ev.getY() - mInitialY) / 2);
                int offset = mDragDown ? Math.max(0, pulled) : Math.min(0, pulled);
                setOffset(offset);
                if (mDragDown && headerTrigger() != null) {
                    headerTrigger().onMove(offset, false, false);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mDragging) {
                    return true;
                }
                mDragging = false;
                if (mDragDown) {
                    SwipeTrigger trigger = headerTrigger();
                    if (trigger != null) {
                        trigger.onRelease();
                    }
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && mOffset >= refreshDistance()) {
                        startRefresh(false);
                    } else {
                        setOffset(0);
                        if (trigger != null) {
                            trigger.onReset();
                        }
                    }
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && -mOffset >= loadMoreDistance()) {
                    startLoadMore();
                } else {
                    setOffset(0);
                }
                return true;
            default:
                return true;
        }
    }
}
