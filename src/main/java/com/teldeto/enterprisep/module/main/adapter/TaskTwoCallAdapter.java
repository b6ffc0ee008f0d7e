/*
 * Lists customers due for a second follow-up call on top of BaseLoadMoreAdapter. For each
 * CustomerModel it binds company, name, job title, masked phone, address and an optional source
 * tag. One RecyclerViewListener receives two kinds of tap: the whole row through
 * OnItemClickListener and the call icon through OnItemChildClickListener. Both pass the adapter
 * position, and the owner decides what to open or dial.
 */
package com.teldeto.enterprisep.module.main.adapter;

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
import com.teldeto.enterprisep.common.utils.UtilsString;
import com.teldeto.enterprisep.model.bean.CustomerModel;

/**
 * 二次跟进的客户列表，每行带拨号按钮
 */
public class TaskTwoCallAdapter extends BaseLoadMoreAdapter<CustomerModel> {

    /**
     * Holders read this in their constructor, so set it before rows are created.
     */
    private RecyclerViewListener listener;

    public TaskTwoCallAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent) {
        // Inflated with the parent's context, so this adapter holds no Context.
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_two_call, parent, false));
    }

    @Override
    public void onBindNormalViewHolder(RecyclerView.ViewHolder viewHolder, int position, CustomerModel model) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        if (model == null) {
            return;
        }
        holder.tv_company.setText(!TextUtils.isEmpty(model.getCompany()) ? model.getCompany() : "");
        holder.tv_name.setText(!TextUtils.isEmpty(model.getCustomerName()) ? model.getCustomerName() : "");
        holder.tv_position.setText(!TextUtils.isEmpty(model.getPosition()) ? model.getPosition() : "");
        // Only non-empty numbers pass through UtilsString.replacePhone. The model still holds the
        // number as it came, since only the displayed text is changed.
        holder.tv_phone.setText(!TextUtils.isEmpty(model.getCellPhone()) ? UtilsString.replacePhone(model.getCellPhone()) : "");
        holder.tv_address.setText(!TextUtils.isEmpty(model.getComAdress()) ? model.getComAdress() : "");
        // 客户来源
        if (!TextUtils.isEmpty(model.getCustomerSource())) {
            // Visibility is set in both branches because holders are recycled. A row reused from a
            // customer with a source must hide the tag for a customer without one.
            holder.tv_source.setVisibility(View.VISIBLE);
            holder.tv_source.setText(model.getCustomerSource());
        } else {
            holder.tv_source.setVisibility(View.GONE);
        }
    }

    public void setListener(RecyclerViewListener listener) {
        this.listener = listener;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_company, tv_source, tv_name, tv_position, tv_phone, tv_address;
        private ImageView iv_call;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_company = (TextView) itemView.findViewById(R.id.tv_company);
            tv_source = (TextView) itemView.findViewById(R.id.tv_source);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_position = (TextView) itemView.findViewById(R.id.tv_position);
            tv_phone = (TextView) itemView.findViewById(R.id.tv_phone);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            iv_call = (ImageView) itemView.findViewById(R.id.iv_call);
            if (listener != null) {
                itemView.setOnClickListener(view -> listener.OnItemClickListener(view, getAdapterPosition()));
                // The call icon takes its own click, so tapping it fires only the child callback
                // and not the row callback.
                iv_call.setOnClickListener(view -> listener.OnItemChildClickListener(view, getAdapterPosition()));
            }
        }
    }
}
