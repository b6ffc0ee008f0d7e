package com.teldeto.enterprisep.module.luyin;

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
import com.teldeto.enterprisep.common.utils.TextUtil;
import com.teldeto.enterprisep.common.widget.sticky_rv.StickyRecyclerHeadersAdapter;
import com.teldeto.enterprisep.model.bean.CustomerModel;

/**
 * 录音关联客户时的客户列表, 按 nameSort 首字母分组
 */
public class VoiceCustomerAdapter extends BaseLoadMoreAdapter<CustomerModel> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    private RecyclerViewListener listener;

    private Context mContext;

    public VoiceCustomerAdapter(Context mContext, RecyclerView recyclerView) {
        super(recyclerView);
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup viewGroup) {
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(
                R.layout.item_customer_follow, viewGroup, false));
    }

    @Override
    public void onBindNormalViewHolder(RecyclerView.ViewHolder viewHolder, int position, CustomerModel mdata) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        holder.tv_name.setText(!TextUtils.isEmpty(mdata.getCustomerName()) ? mdata.getCustomerName() : "");
        holder.tv_major.setVisibility(!TextUtils.isEmpty(mdata.getPosition()) ? View.VISIBLE : View.GONE);
        holder.tv_major.setText(!TextUtils.isEmpty(mdata.getPosition()) ? mdata.getPosition() : "");
        holder.tv_company.setVisibility(!TextUtils.isEmpty(mdata.getCompany()) ? View.VISIBLE : View.GONE);
        holder.tv_company.setText(!TextUtils.isEmpty(mdata.getCompany()) ? mdata.getCompany() : "");
        holder.tv_progress.setVisibility(View.GONE);
        holder.iv_phone.setVisibility(View.GONE);
        holder.iv_message.setVisibility(View.GONE);
    }

    /**
     * Rows whose nameSort starts with the same letter share a header; rows without nameSort have none.
     */
    @Override
    public long getHeaderId(int position) {
        String sort = mData.get(position).getNameSort();
        return TextUtils.isEmpty(sort) ? -1 : sort.toUpperCase().charAt(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new LetterHolder(LayoutInflater.from(mContext).inflate(R.layout.widget_letter, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LetterHolder && !TextUtils.isEmpty(mData.get(position).getNameSort())) {
            ((LetterHolder) holder).tv_tetter.setText(mData.get(position).getNameSort().substring(0, 1).toUpperCase());
        }
    }

    /**
     * The position of the first customer whose uppercased nameSort starts with the section letter, or -1.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < mData.size(); i++) {
            String sortStr = mData.get(i).getNameSort();
            if (TextUtil.isNotBlank(sortStr) && sortStr.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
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
