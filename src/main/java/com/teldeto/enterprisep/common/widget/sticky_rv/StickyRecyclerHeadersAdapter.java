package com.teldeto.enterprisep.common.widget.sticky_rv;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * 分组悬停头部的 Adapter 接口。Rows with the same header id in a row share one header; an id below
 * 0 means the row has no header.
 */
public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {

    long getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(VH holder, int position);
}
