package com.teldeto.enterprisep.common.widget.sticky_rv;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.teldeto.enterprisep.base.BaseLoadMoreAdapter;

/**
 * 分组悬停头部（竖向列表）。The first row of each group gets room above it for its header, and the
 * header of the topmost visible group stays pinned at the top until the next group's header pushes
 * it up. A load-more footer and rows with a header id below 0 have no header.
 */
public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {

    private final StickyRecyclerHeadersAdapter mAdapter;
    // Bound header holders by header id, dropped whenever the adapter's data changes.
    private final LongSparseArray<RecyclerView.ViewHolder> mHeaders = new LongSparseArray<>();

    public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter adapter) {
        mAdapter = adapter;
        if (adapter instanceof RecyclerView.Adapter) {
            ((RecyclerView.Adapter) adapter).registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    mHeaders.clear();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    mHeaders.clear();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    mHeaders.clear();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    mHeaders.clear();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    mHeaders.clear();
                }
            });
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        if (startsGroup(parent, position)) {
            outRect.top = getHeader(parent, position).getHeight();
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        boolean pinnedDrawn = false;
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!hasHeader(parent, position)) {
                continue;
            }
            boolean pinned = !pinnedDrawn;
            if (!pinned && !startsGroup(parent, position)) {
                continue;
            }
            View header = getHeader(parent, position);
            int top = child.getTop() - header.getHeight();
            if (pinned) {
                pinnedDrawn = true;
                top = Math.max(parent.getPaddingTop(), top);
                // The next group's header pushes the pinned one up.
                long id = mAdapter.getHeaderId(position);
                for (int j = i + 1; j < count; j++) {
                    View next = parent.getChildAt(j);
                    int nextPosition = parent.getChildAdapterPosition(next);
                    if (startsGroup(parent, nextPosition) && mAdapter.getHeaderId(nextPosition) != id) {
                        int nextTop = next.getTop() - getHeader(parent, nextPosition).getHeight();
                        top = Math.min(top, nextTop - header.getHeight());
                        break;
                    }
                }
            }
            c.save();
            c.translate(parent.getPaddingLeft(), top);
            header.draw(c);
            c.restore();
        }
    }

    private boolean hasHeader(RecyclerView parent, int position) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (position == RecyclerView.NO_POSITION || adapter == null || position >= adapter.getItemCount()) {
            return false;
        }
        if (adapter instanceof BaseLoadMoreAdapter && adapter.getItemViewType(position) == BaseLoadMoreAdapter.TYPE_FOOTER) {
            return false;
        }
        return mAdapter.getHeaderId(position) >= 0;
    }

    /**
     * A row starts a group when it has a header and the row above has none or another id.
     */
    private boolean startsGroup(RecyclerView parent, int position) {
        if (!hasHeader(parent, position)) {
            return false;
        }
        return position == 0 || !hasHeader(parent, position - 1)
                || mAdapter.getHeaderId(position - 1) != mAdapter.getHeaderId(position);
    }

    @SuppressWarnings("unchecked")
    private View getHeader(RecyclerView parent, int position) {
        long id = mAdapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = mHeaders.get(id);
        if (holder == null) {
            holder = mAdapter.onCreateHeaderViewHolder(parent);
            mAdapter.onBindHeaderViewHolder(holder, position);
            View header = holder.itemView;
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            ViewGroup.LayoutParams lp = header.getLayoutParams();
            int heightSpec = (lp != null && lp.height > 0)
                    ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            header.measure(View.MeasureSpec.makeMeasureSpec(Math.max(width, 0), View.MeasureSpec.EXACTLY), heightSpec);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            mHeaders.put(id, holder);
        }
        return holder.itemView;
    }
}
