/*
 * Shows the order-grab history as rows of customer company, name and job title. It builds on
 * BaseLoadMoreAdapter, which calls back here to create and bind normal rows. Row taps go to the
 * RecyclerViewListener with the adapter position read at tap time. The adapter also exposes a
 * MediaPlayerUtils instance as a public field so its owner can control playback.
 */
package com.teldeto.enterprisep.module.main.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseLoadMoreAdapter;
import com.teldeto.enterprisep.common.listener.RecyclerViewListener;
import com.teldeto.enterprisep.common.utils.MediaPlayerUtils;
import com.teldeto.enterprisep.model.bean.PoolHistoryModel;

/**
 * 抢单历史列表
 */
public class TaskQiangHistoryAdapter extends BaseLoadMoreAdapter<PoolHistoryModel> {

    /**
     * The shared player; the history screen stops it when it leaves the foreground.
     */
    public MediaPlayerUtils mediaPlayerUtils = MediaPlayerUtils.getInstance();
    /**
     * Created from the activity passed in, so inflated rows use that activity's theme.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * Holders read this in their constructor, so set it before rows are created.
     */
    private RecyclerViewListener listener;

    public TaskQiangHistoryAdapter(Activity activity, RecyclerView recyclerView) {
        super(recyclerView);
        mLayoutInflater = LayoutInflater.from(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent) {
        // Uses its own history row layout rather than the plan row shared by the plan lists.
        return new ItemViewHolder(mLayoutInflater.inflate(R.layout.item_task_qiang_history, parent, false));
    }

    @Override
    public void onBindNormalViewHolder(RecyclerView.ViewHolder viewHolder, int position, PoolHistoryModel model) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        // A null entry returns early, leaving the holder's text from its last bind.
        if (model == null) {
            return;
        }
        holder.company.setText(!TextUtils.isEmpty(model.getCustomerCompany()) ? model.getCustomerCompany() : "");
        holder.name.setText(!TextUtils.isEmpty(model.getCustomerName()) ? model.getCustomerName() : "");
        // Every field falls back to blank text, so a recycled row never shows another customer's
        // value.
        holder.title.setText(!TextUtils.isEmpty(model.getCustomerPositon()) ? model.getCustomerPositon() : "");
    }

    public void setListener(RecyclerViewListener listener) {
        this.listener = listener;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView company;
        private TextView name;
        private TextView title;

        public ItemViewHolder(View itemView) {
            super(itemView);
            company = (TextView) itemView.findViewById(R.id.company);
            name = (TextView) itemView.findViewById(R.id.name);
            title = (TextView) itemView.findViewById(R.id.title);
            if (listener != null) {
                itemView.setOnClickListener(view -> listener.OnItemClickListener(view, getAdapterPosition()));
            }
        }
    }
}
