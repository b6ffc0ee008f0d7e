package com.teldeto.enterprisep.base;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teldeto.enterprisep.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载更多的 RecyclerView Adapter 基类。
 * Adapter positions 0..mData.size()-1 are the rows (position == index in mData); when a load-more
 * listener is set and there are rows, one footer follows them. Scrolling the footer into view
 * while the status is STATUS_NORMAL switches to STATUS_LOADING and asks the listener for the next
 * page once. resetData and setLoadMore hand back a copy of the rows, so the caller's list and the
 * adapter are changed separately (callers remove a row from both).
 */
public abstract class BaseLoadMoreAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type of the footer row. Row types are 0.
     */
    public static final int TYPE_FOOTER = 0x4c4d;
    private static final int TYPE_NORMAL = 0;

    public enum LoadMoreStatus {
        STATUS_NORMAL, STATUS_LOADING, STATUS_NO_MORE, STATUS_FAILURE
    }

    public interface OnLoadMoreListener {
        void loadMore();
    }

    protected List<T> mData = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private OnLoadMoreListener mOnLoadMoreListener;
    private LoadMoreStatus mLoadMoreStatus = LoadMoreStatus.STATUS_NORMAL;

    public BaseLoadMoreAdapter(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    public abstract RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent);

    public abstract void onBindNormalViewHolder(RecyclerView.ViewHolder holder, int position, T item);

    @Override
    public int getItemCount() {
        return hasFooter() ? mData.size() + 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return (hasFooter() && position == mData.size()) ? TYPE_FOOTER : TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            FooterHolder footer = new FooterHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_load_more_footer, parent, false));
            // A failed page is asked for again by tapping the footer.
            footer.itemView.setOnClickListener(v -> {
                if (mLoadMoreStatus == LoadMoreStatus.STATUS_FAILURE) {
                    startLoadMore();
                }
            });
            return footer;
        }
        return onCreateNormalViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterHolder) {
            bindFooter((FooterHolder) holder);
        } else {
            onBindNormalViewHolder(holder, position, mData.get(position));
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // In a grid the footer takes the whole row.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_FOOTER ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * 刷新数据（第一页）：替换全部行，并恢复加载更多。
     */
    public List<T> resetData(List<T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        mLoadMoreStatus = LoadMoreStatus.STATUS_NORMAL;
        notifyDataSetChanged();
        return new ArrayList<>(mData);
    }

    /**
     * 加载更多的数据：追加到末尾。An empty page means there is nothing more to load.
     */
    public List<T> setLoadMore(List<T> data) {
        if (data == null || data.isEmpty()) {
            setLoadNoMore();
            return new ArrayList<>(mData);
        }
        boolean hadFooter = hasFooter();
        int start = mData.size();
        mData.addAll(data);
        mLoadMoreStatus = LoadMoreStatus.STATUS_NORMAL;
        if (hadFooter) {
            notifyItemRangeInserted(start, data.size());
            notifyItemChanged(mData.size());
        } else {
            notifyDataSetChanged();
        }
        return new ArrayList<>(mData);
    }

    public void setLoadNoMore() {
        setStatus(LoadMoreStatus.STATUS_NO_MORE);
    }

    /**
     * 加载失败：底部提示点击重试。
     */
    public void setLoadFailure() {
        setStatus(LoadMoreStatus.STATUS_FAILURE);
    }

    public LoadMoreStatus getLoadMoreStatus() {
        return mLoadMoreStatus;
    }

    public void removeItem(int position) {
        if (position < 0 || position >= mData.size()) {
            return;
        }
        mData.remove(position);
        if (mData.isEmpty()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position);
            // Rows below shift up, so their bound positions are refreshed.
            notifyItemRangeChanged(position, getItemCount() - position);
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        boolean hadFooter = hasFooter();
        mOnLoadMoreListener = listener;
        if (hadFooter != hasFooter()) {
            notifyDataSetChanged();
        }
    }

    private boolean hasFooter() {
        return mOnLoadMoreListener != null && !mData.isEmpty();
    }

    private void setStatus(LoadMoreStatus status) {
        mLoadMoreStatus = status;
        if (hasFooter()) {
            notifyItemChanged(mData.size());
        }
    }

    /**
     * The footer is visible and nothing is loading: ask for the next page. The status changes at
     * once so later scroll events do not ask again; the footer and the listener run on the next
     * main loop pass, outside the RecyclerView's layout or scroll.
     */
    private void checkLoadMore() {
        if (!hasFooter() || mLoadMoreStatus != LoadMoreStatus.STATUS_NORMAL) {
            return;
        }
        RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
        if (!(manager instanceof LinearLayoutManager)) {
            return;
        }
        if (((LinearLayoutManager) manager).findLastVisibleItemPosition() != getItemCount() - 1) {
            return;
        }
        startLoadMore();
    }

    private void startLoadMore() {
        mLoadMoreStatus = LoadMoreStatus.STATUS_LOADING;
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (hasFooter()) {
                    notifyItemChanged(mData.size());
                }
                if (mOnLoadMoreListener != null && mLoadMoreStatus == LoadMoreStatus.STATUS_LOADING) {
                    mOnLoadMoreListener.loadMore();
                }
            }
        });
    }

    private void bindFooter(FooterHolder holder) {
        switch (mLoadMoreStatus) {
            case STATUS_NO_MORE:
                holder.pb_load_more.setVisibility(View.GONE);
                holder.tv_load_more.setText(R.string.load_more_no_more);
                break;
            case STATUS_FAILURE:
                holder.pb_load_more.setVisibility(View.GONE);
                holder.tv_load_more.setText(R.string.load_more_failure);
                break;
            case STATUS_LOADING:
                holder.pb_load_more.setVisibility(View.VISIBLE);
                holder.tv_load_more.setText(R.string.load_more_loading);
                break;
            default:
                holder.pb_load_more.setVisibility(View.GONE);
                holder.tv_load_more.setText(R.string.load_more_normal);
                break;
        }
    }

    static class FooterHolder extends RecyclerView.ViewHolder {
        private ProgressBar pb_load_more;
        private TextView tv_load_more;

        FooterHolder(View itemView) {
            super(itemView);
            pb_load_more = (ProgressBar) itemView.findViewById(R.id.pb_load_more);
            tv_load_more = (TextView) itemView.findViewById(R.id.tv_load_more);
        }
    }
}
