/*
 * Lists plans still in progress on top of BaseLoadMoreAdapter, binding each plan's name and an
 * unread dot from its isRead flag. A tap goes to the RecyclerViewListener with the adapter
 * position. The owner can then replace that row's model with updateItem, for example after marking
 * it read, which redraws only that row.
 */
package com.teldeto.enterprisep.module.main.adapter;

import android.content.Context;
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
 * 进行中的计划列表，未读的计划带红点
 */
public class TaskConductAdapter extends BaseLoadMoreAdapter<Task_Model> {

    /**
     * Built once from the constructor's context and reused for every row.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * Holders read this in their constructor, so set it before rows are created.
     */
    private RecyclerViewListener listener;

    public TaskConductAdapter(Context context, RecyclerView recyclerView) {
        super(recyclerView);
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent) {
        return new ItemViewHolder(mLayoutInflater.inflate(R.layout.item_task_plan, parent, false));
    }

    @Override
    public void onBindNormalViewHolder(RecyclerView.ViewHolder viewHolder, int position, Task_Model model) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        if (model == null) {
            return;
        }
        holder.tv_plan_name.setText(!TextUtils.isEmpty(model.getPlanName()) ? model.getPlanName() : "");
        // isRead 0 shows the dot, and any other value hides it. Both cases are set, so a recycled
        // row never keeps a stale dot.
        holder.v_plan_read.setVisibility(model.getIsRead() == 0 ? View.VISIBLE : View.GONE);
    }

    public void setListener(RecyclerViewListener listener) {
        this.listener = listener;
    }

    /**
     * 更新一行（如标记为已读）
     */
    public void updateItem(Task_Model model, int position) {
        // Out-of-range positions are ignored: with five plans, position 5 or -1 does nothing
        // instead of throwing.
        if (position < 0 || position >= mData.size()) {
            return;
        }
        // Replaces the element in the inherited list in place, then refreshes only that row rather
        // than the whole list.
        mData.set(position, model);
        notifyItemChanged(position);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_plan_name;
        private View v_plan_read;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_plan_name = (TextView) itemView.findViewById(R.id.tv_plan_name);
            v_plan_read = itemView.findViewById(R.id.v_plan_read);
            if (listener != null) {
                itemView.setOnClickListener(view -> listener.OnItemClickListener(view, getAdapterPosition()));
            }
        }
    }
}
