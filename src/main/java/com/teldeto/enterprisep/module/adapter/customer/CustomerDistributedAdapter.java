/*
 * Binds CustomerModel entries into rows of a load-more RecyclerView with name, company and a
 * formatted distance. Missing text or a null distance clears the matching field. Row taps go to a
 * RecyclerViewListener that must be set before holders are created.
 */
package com.teldeto.enterprisep.module.adapter.customer;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseLoadMoreAdapter;
import com.teldeto.enterprisep.common.listener.RecyclerViewListener;
import com.teldeto.enterprisep.model.bean.CustomerModel;

/**
 * 已分配列表
 */
public class CustomerDistributedAdapter extends BaseLoadMoreAdapter<CustomerModel> {

    private RecyclerViewListener listener;

    public CustomerDistributedAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup viewGroup) {
        return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.item_customer_distribute, viewGroup, false));
    }

    @Override
    public void onBindNormalViewHolder(RecyclerView.ViewHolder viewHolder, int position, CustomerModel mdata) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        if (mdata == null) {
            return;
        }
        if (!TextUtils.isEmpty(mdata.getCustomerName())) {
            holder.tv_name.setText(mdata.getCustomerName());
        } else {
            holder.tv_name.setText("");
        }

        if (!TextUtils.isEmpty(mdata.getCompany())) {
            holder.tv_company.setText(mdata.getCompany());
        } else {
            holder.tv_company.setText("");
        }

        // Below 500 the raw value is shown after "<" with an "m" suffix. From 500 up it is shown
        // in kilometres, floored to one decimal: 1875 gives 1.875, then 18.75, floored to 18, then
        // 1.8, shown as "1.8km", and 500 gives "0.5km".
        if (mdata.getDistance() != null) {
            StringBuffer buff = new StringBuffer();
            if (mdata.getDistance() < 500) {
                buff.append("<");
                buff.append(String.valueOf(mdata.getDistance()));
                buff.append("m");
            } else {
                double d = Math.floor(mdata.getDistance() / 1000.0 * 10) / 10;
                buff.append(String.valueOf(d));
                buff.append("km");
            }

            holder.tv_distance.setText(buff.toString());
        } else {
            holder.tv_distance.setText("");
        }


    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_distance;
        private TextView tv_company;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_distance = (TextView) itemView.findViewById(R.id.tv_distance);
            tv_company = (TextView) itemView.findViewById(R.id.tv_company);
            // The click handler is attached only if a listener is present when the holder is
            // built; it reports getAdapterPosition at click time.
            if (listener != null) {
                itemView.setOnClickListener(v -> listener.OnItemClickListener(v, getAdapterPosition()));
            }
        }
    }

    public void setListener(RecyclerViewListener listener) {
        this.listener = listener;
    }
}
