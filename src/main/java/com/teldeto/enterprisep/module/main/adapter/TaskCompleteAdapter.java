/*
 * Lists finished plans by name on top of BaseLoadMoreAdapter, which calls back here to create and
 * bind normal rows. The shared plan row layout is reused with its unread marker always hidden. A
 * row tap reaches the RecyclerViewListener with the adapter position.
 */
package com.teldeto.enterprisep.module.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseLoadMoreAdapter;
import com.teldeto.enterprisep.common.listener.RecyclerViewListener;
import com.teldeto.enterprisep.model.bean.Task_Model;

/**
 * 已完成的计划列表（已完成页签、近7天统计）
 */
public class TaskCompleteAdapter extends BaseLoadMoreAdapter<Task_Model> {

    /**
     * Holders read this in their constructor, so set it before rows are created.
     */
    private RecyclerViewListener listener;

    public TaskCompleteAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent) {
        // Inflates with the parent's context, so the constructor needs no Context.
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_plan, parent, false));
    }

    @Override
    public void onBindNormalViewHolder(RecyclerView.ViewHolder viewHolder, int position, Task_Model model) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        // A null model leaves the recycled row as it was, still showing whatever a previous item
        // bound.
        if (model == null) {
            return;
        }
        holder.tv_plan_name.setText(!TextUtils.isEmpty(model.getPlanName()) ? model.getPlanName() : "");
    }

    public void setListener(RecyclerViewListener listener) {
        this.listener = listener;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_plan_name;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_plan_name = (TextView) itemView.findViewById(R.id.tv_plan_name);
            // A completed plan has nothing left to read.
            itemView.findViewById(R.id.v_plan_read).setVisibility(View.GONE);
            if (listener != null) {
                // The position is read at tap time, not when the holder is built, so it follows
                // later inserts and removals.
                itemView.setOnClickListener(view -> listener.OnItemClickListener(view, getAdapterPosition()));
            }
        }
    }
}
