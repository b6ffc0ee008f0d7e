/*
 * Lists one day's clock-in records as item_clock_record rows through BaseLoadMoreAdapter, which
 * holds the data and calls onCreateNormalViewHolder and onBindNormalViewHolder for each record
 * row. Each row shows the time taken from createTime, a type label from recordType, and an
 * address. A tap on the rl_record area goes to the RecyclerViewListener as a child click with the
 * row position. setEmptyData hands resetData an empty list when the day has no records.
 */
package com.teldeto.enterprisep.module.adapter.clock;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseLoadMoreAdapter;
import com.teldeto.enterprisep.common.listener.RecyclerViewListener;
import com.teldeto.enterprisep.common.utils.UtilsDate;
import com.teldeto.enterprisep.model.bean.ClockDateDetailsModel;

import java.util.ArrayList;

/**
 * ================================================
 * 描    述：某天的打卡记录Adapter (时间, 日常/外出, 地点)
 * ================================================
 */
public class ClockRecordAdapter extends BaseLoadMoreAdapter<ClockDateDetailsModel> {
    private Context mContext;
    /**
     * Null until setListener is called; taps before that are ignored.
     */
    private RecyclerViewListener listener;

    public ClockRecordAdapter(Context context, RecyclerView recyclerView) {
        super(recyclerView);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_clock_record, parent, false));
    }

    /**
     * The record row reports through the child callback, which opens the record's details.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rl_record;
        public TextView tv_time, tv_type, tv_address;

        public ItemViewHolder(View itemView) {
            super(itemView);
            rl_record = (RelativeLayout) itemView.findViewById(R.id.rl_record);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            rl_record.setOnClickListener((View v) -> {
                if (listener != null) {
                    listener.OnItemChildClickListener(v, getAdapterPosition());
                }
            });
        }
    }

    @Override
    public void onBindNormalViewHolder(RecyclerView.ViewHolder holder, int position, ClockDateDetailsModel item) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        if (null == item) {
            return;
        }
        // An empty or null createTime shows nothing; any other value is passed to
        // UtilsDate.stringToHM for the hour and minute text.
        viewHolder.tv_time.setText(TextUtils.isEmpty(item.getCreateTime()) ? "" : UtilsDate.stringToHM(item.getCreateTime()));
        // recordType 2 is a go-out clock-in; every other value is routine.
        viewHolder.tv_type.setText(item.getRecordType() == 2 ? "外出打卡" : "日常打卡");
        // shortAddress wins when it is set; otherwise recordAddress, otherwise "". For example,
        // shortAddress "" with recordAddress "Main Rd 5" shows "Main Rd 5".
        viewHolder.tv_address.setText(!TextUtils.isEmpty(item.getShortAddress()) ? item.getShortAddress()
                : TextUtils.isEmpty(item.getRecordAddress()) ? "" : item.getRecordAddress());
    }

    /**
     * 没有记录: 清空列表
     */
    public void setEmptyData() {
        // A new empty list is passed in rather than clearing the current one, so any list the
        // adapter held before is left as it was.
        resetData(new ArrayList<ClockDateDetailsModel>());
    }

    public void setListener(RecyclerViewListener listener) {
        this.listener = listener;
    }
}
