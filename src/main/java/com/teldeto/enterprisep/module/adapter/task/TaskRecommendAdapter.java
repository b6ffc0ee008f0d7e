/*
 * Renders CustomerModel rows in the item_task_two_call layout for BaseLoadMoreAdapter, which calls
 * onCreateNormalViewHolder and onBindNormalViewHolder for ordinary rows. Each holder finds its
 * views once, hides the source label and forwards row and call-icon taps to the listener. Binding
 * copies company, name, position, phone and address into the row.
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
import com.teldeto.enterprisep.common.utils.UtilsString;
import com.teldeto.enterprisep.model.bean.CustomerModel;

public class TaskRecommendAdapter extends BaseLoadMoreAdapter<CustomerModel> {

    private RecyclerViewListener listener;

    public TaskRecommendAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_two_call, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindNormalViewHolder(final RecyclerView.ViewHolder viewHolder, int position, CustomerModel model) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        // With a null model nothing is written, so the holder keeps whatever it displayed before.
        if (model == null) {
            return;
        }

        // An empty or null value still writes an empty string, so recycled holders never carry
        // over another customer's text.
        if (!TextUtils.isEmpty(model.getCompany())) {
            holder.tv_company.setText(model.getCompany());
        } else {
            holder.tv_company.setText("");
        }
        if (!TextUtils.isEmpty(model.getCustomerName())) {
            holder.tv_name.setText(model.getCustomerName());
        } else {
            holder.tv_name.setText("");
        }
        if (!TextUtils.isEmpty(model.getPosition())) {
            holder.tv_position.setText(model.getPosition());
        } else {
            holder.tv_position.setText("");
        }
        if (!TextUtils.isEmpty(model.getCellPhone())) {
            // The displayed phone is whatever UtilsString.replacePhone returns for the raw number.
            holder.tv_phone.setText(UtilsString.replacePhone(model.getCellPhone()));
        } else {
            holder.tv_phone.setText("");
        }
        if (!TextUtils.isEmpty(model.getComAdress())) {
            holder.tv_address.setText(model.getComAdress());
        } else {
            holder.tv_address.setText("");
        }

    }

    /**
     * Call before the list builds its holders. The listener is captured only in the ItemViewHolder
     * constructor, so earlier holders stay without click handlers.
     */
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
            tv_source.setVisibility(View.GONE);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_position = (TextView) itemView.findViewById(R.id.tv_position);
            tv_phone = (TextView) itemView.findViewById(R.id.tv_phone);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            iv_call = (ImageView) itemView.findViewById(R.id.iv_call);

            // Handlers exist only if a listener was set by construction time. getAdapterPosition
            // is evaluated on each tap, so it tracks later inserts and removals and may be -1
            // (NO_POSITION).
            if (listener != null) {
                itemView.setOnClickListener(view -> listener.OnItemClickListener(view, getAdapterPosition()));
            }
            if (listener != null) {
                iv_call.setOnClickListener(view -> listener.OnItemChildClickListener(view, getAdapterPosition()));
            }

        }
    }
}
