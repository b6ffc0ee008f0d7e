/*
 * Binds customer records into load-more list rows, showing company, name, position, phone and
 * address and hiding the source label. onCreateNormalViewHolder inflates each row and
 * onBindNormalViewHolder fills it from the CustomerModel given for that position. Each holder
 * forwards a tap on the row to the listener's item click and a tap on the call icon to its child
 * click, with the position read when the tap happens.
 */
package com.teldeto.enterprisep.module.adapter.task;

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
import com.teldeto.enterprisep.common.utils.CellphoneUI;
import com.teldeto.enterprisep.model.bean.CustomerModel;

public class TaskCustomerAdapter extends BaseLoadMoreAdapter<CustomerModel> {
    /**
     * Read only in the holder constructor, so setListener must be called before rows are created
     * for their taps to reach it.
     */
    private RecyclerViewListener listener;

    public TaskCustomerAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_two_call, parent, false));
    }

    @Override
    public void onBindNormalViewHolder(RecyclerView.ViewHolder holder, int position, CustomerModel model) {

        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

        // A null model returns before any text is set, leaving the row as it was last bound.
        if (model == null) {
            return;
        }

        // Each field falls back to an empty string, so a recycled row never keeps the previous
        // customer's text.
        if (!TextUtils.isEmpty(model.getCompany())) {
            itemViewHolder.tv_company.setText(model.getCompany());
        } else {
            itemViewHolder.tv_company.setText("");
        }

        if (!TextUtils.isEmpty(model.getCustomerName())) {
            itemViewHolder.tv_name.setText(model.getCustomerName());
        } else {
            itemViewHolder.tv_name.setText("");
        }

        if (!TextUtils.isEmpty(model.getPosition())) {
            itemViewHolder.tv_position.setText(model.getPosition());
        } else {
            itemViewHolder.tv_position.setText("");
        }

        if (!TextUtils.isEmpty(model.getCellPhone())) {
            // The raw number is passed through CellphoneUI.show before it is displayed.
            itemViewHolder.tv_phone.setText(CellphoneUI.show(model.getCellPhone()));
        } else {
            itemViewHolder.tv_phone.setText("");
        }

        if (!TextUtils.isEmpty(model.getComAdress())) {
            itemViewHolder.tv_address.setText(model.getComAdress());
        } else {
            itemViewHolder.tv_address.setText("");
        }

    }

    public void setListener(RecyclerViewListener listener) {
        this.listener = listener;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_company;
        private TextView tv_source;
        private TextView tv_name;
        private TextView tv_position;
        private TextView tv_phone;
        private TextView tv_address;

        private ImageView iv_call;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_company = (TextView) itemView.findViewById(R.id.tv_company);
            tv_source = (TextView) itemView.findViewById(R.id.tv_source);

            // The source label is hidden in every row this adapter creates.
            tv_source.setVisibility(View.GONE);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_position = (TextView) itemView.findViewById(R.id.tv_position);
            tv_phone = (TextView) itemView.findViewById(R.id.tv_phone);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);

            iv_call = (ImageView) itemView.findViewById(R.id.iv_call);

            if (listener != null) {
                // getAdapterPosition is read at tap time, so it reflects later inserts and
                // removals and can be RecyclerView.NO_POSITION while the row is being removed.
                itemView.setOnClickListener(view -> listener.OnItemClickListener(view, getAdapterPosition()));
            }

            if (listener != null) {
                iv_call.setOnClickListener(v -> listener.OnItemChildClickListener(v, getAdapterPosition()));
            }

        }

    }
}
