package com.teldeto.enterprisep.module.adapter.customer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.common.utils.UtilsDate;
import com.teldeto.enterprisep.model.bean.CustomerModel;

import java.util.Date;

/**
 * 近七天新增的客户, 按新增日期分组; 行与客户跟进的行相同
 */
public class CustomerNewAdapter extends CustomerFollowAdapter {

    public CustomerNewAdapter(Context mContext, RecyclerView recyclerView) {
        super(mContext, recyclerView);
    }

    /**
     * 新增日期: version (the list is sorted by it), else createdTime, as yyyy-MM-dd; "" when neither is set.
     */
    private String getDay(int position) {
        CustomerModel model = mData.get(position);
        String time = !TextUtils.isEmpty(model.getVersion()) ? model.getVersion() : model.getCreatedTime();
        return time != null && time.length() >= 10 ? time.substring(0, 10) : "";
    }

    /**
     * Rows added on the same day share a header; rows without a date share header 0.
     */
    @Override
    public long getHeaderId(int position) {
        String day = getDay(position);
        Date date = TextUtils.isEmpty(day) ? null : UtilsDate.stringToDateYMD(day + " ");
        return date != null ? date.getTime() : 0;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.tv_tetter)).setText(getDay(position));
    }
}
