package com.teldeto.enterprisep.module.adapter.customer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseLoadMoreAdapter;
import com.teldeto.enterprisep.common.listener.RecyclerViewListener;
import com.teldeto.enterprisep.common.utils.PhoneUtil;
import com.teldeto.enterprisep.common.utils.UtilsDate;
import com.teldeto.enterprisep.common.utils.ViewUtil;
import com.teldeto.enterprisep.common.widget.sticky_rv.StickyRecyclerHeadersAdapter;
import com.teldeto.enterprisep.model.bean.CustomerModel;

import java.util.Date;

/**
 * 近七天新增的客户, 按新增日期分组
 */
public class CustomerNewAdapter extends BaseLoadMoreAdapter<CustomerModel> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    private RecyclerViewListener listener;

    private Context mContext;

    public CustomerNewAdapter(Context mContext, RecyclerView recyclerView) {
        super(recyclerView);
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup viewGroup) {
        return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.item_customer_follow, viewGroup, false));
    }

    @Override
    public void onBindNormalViewHolder(RecyclerView.ViewHolder viewHolder, int position, CustomerModel mdata) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        if (mdata == null) {
            return;
        }
        ViewUtil.gone(holder.iv_phone, PhoneUtil.isStartWithLetterOrEmpty(mdata.getCellPhone()));
        ViewUtil.gone(holder.iv_message, PhoneUtil.isStartWithLetterOrEmpty(mdata.getCellPhone()));
        holder.tv_name.setText(!TextUtils.isEmpty(mdata.getCustomerName()) ? mdata.getCustomerName() : "");
        holder.tv_major.setVisibility(!TextUtils.isEmpty(mdata.getPosition()) ? View.VISIBLE : View.GONE);
        holder.tv_major.setText(!TextUtils.isEmpty(mdata.getPosition()) ? mdata.getPosition() : "");
        holder.tv_company.setVisibility(!TextUtils.isEmpty(mdata.getCompany()) ? View.VISIBLE : View.GONE);
        holder.tv_company.setText(!TextUtils.isEmpty(mdata.getCompany()) ? mdata.getCompany() : "");
        holder.tv_progress.setVisibility(View.GONE);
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
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new LetterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_letter, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LetterHolder) {
            ((LetterHolder) holder).tv_tetter.setText(getDay(position));
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_phone;
        private ImageView iv_message;
        private TextView tv_name;
        private TextView tv_major;
        private TextView tv_progress;
        private TextView tv_company;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iv_phone = (ImageView) itemView.findViewById(R.id.iv_phone);
            iv_message = (ImageView) itemView.findViewById(R.id.iv_message);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_major = (TextView) itemView.findViewById(R.id.tv_major);
            tv_progress = (TextView) itemView.findViewById(R.id.tv_progress);
            tv_company = (TextView) itemView.findViewById(R.id.tv_company);
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.OnItemClickListener(v, getAdapterPosition());
                }
            });
            iv_phone.setOnClickListener(p -> {
                if (listener != null) {
                    listener.OnItemChildClickListener(p, getAdapterPosition());
                }
            });
            iv_message.setOnClickListener(m -> {
                if (listener != null) {
                    listener.OnItemChildClickListener(m, getAdapterPosition());
                }
            });
        }
    }

    class LetterHolder extends RecyclerView.ViewHolder {
        private TextView tv_tetter;

        public LetterHolder(View itemView) {
            super(itemView);
            tv_tetter = (TextView) itemView.findViewById(R.id.tv_tetter);
        }
    }

    public void setListener(RecyclerViewListener listener) {
        this.listener = listener;
    }
}
