/*
 * Binds a mixed List<Object> to one row layout, choosing the text by runtime type:
 * AgendaTask_Model rows show the plan name with an empty time and a fixed task label, Action_Model
 * rows show plan name, reminder time and a done state. Items of any other type bind nothing, so a
 * recycled row keeps its earlier text. Row clicks go to an optional listener with the holder's
 * current adapter position.
 */
package com.teldeto.enterprisep.module.activity.agenda.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.module.activity.agenda.model.Action_Model;
import com.teldeto.enterprisep.module.activity.agenda.model.AgendaTask_Model;

import java.util.List;

/**
 * 日程列表: 任务(AgendaTask_Model)在前, 行动(Action_Model)在后
 */
public class AgendaAdapter extends RecyclerView.Adapter<AgendaAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Kept by reference, so changes the caller makes to the same list show after a notify call; a
     * null list counts as zero rows in getItemCount.
     */
    private List<Object> mData;
    private OnItemClickListener mOnItemClickListener;

    public AgendaAdapter(Context context, List<Object> data) {
        mContext = context;
        mData = data;
    }

    public void setmOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_agenda, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Object item = mData.get(position);
        if (item instanceof AgendaTask_Model) {
            AgendaTask_Model task = (AgendaTask_Model) item;
            holder.tv_agenda_name.setText(task.getPlanName());
            // Cleared explicitly because the holder may be recycled from an action row that showed
            // a time.
            holder.tv_agenda_time.setText("");
            holder.tv_agenda_state.setText("任务");
        } else if (item instanceof Action_Model) {
            Action_Model action = (Action_Model) item;
            holder.tv_agenda_name.setText(action.getActionPlanName());
            holder.tv_agenda_time.setText(action.getActionTipTime());
            // processStatus 0 未完成, 1/2 已处理
            holder.tv_agenda_state.setText(action.getProcessStatus() == 0 ? "未完成" : "已完成");
        }
        // A new click listener is set on every bind; the position is read at click time through
        // getAdapterPosition, so it follows later inserts or removals and is -1 (NO_POSITION) when
        // the row is gone.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before setmOnItemClickListener is called are dropped rather than
                // throwing.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.OnItemClickListener(holder.itemView, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_agenda_name;
        TextView tv_agenda_time;
        TextView tv_agenda_state;

        ViewHolder(View itemView) {
            super(itemView);
            tv_agenda_name = (TextView) itemView.findViewById(R.id.tv_agenda_name);
            tv_agenda_time = (TextView) itemView.findViewById(R.id.tv_agenda_time);
            tv_agenda_state = (TextView) itemView.findViewById(R.id.tv_agenda_state);
        }
    }

    public interface OnItemClickListener {
        void OnItemClickListener(View itemView, int position);
    }
}
