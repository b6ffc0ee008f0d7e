/*
 * Binds Task_Model entries into rows of a load-more RecyclerView, showing company, booking time,
 * customer name, position, the phone value passed through CellphoneUI.show, and address. An empty
 * or null text field is written as an empty string, so a recycled row drops its old value. Row
 * taps and taps on the call icon go to a RecyclerViewListener. It must be set through setListener
 * before rows are created, because each holder attaches its click handlers only if a listener
 * exists when it is built.
 */
package com.teldeto.enterprisep.module.adapter.customer;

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
import com.teldeto.enterprisep.model.bean.Task_Model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 上门预约
 */
public class CustomerBespokeAdapter extends BaseLoadMoreAdapter<Task_Model> {


    private RecyclerViewListener listener;

    public CustomerBespokeAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup viewGroup) {
        return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.item_customer_bespoke, viewGroup, false));
    }

    @Override
    public void onBindNormalViewHolder(RecyclerView.ViewHolder viewHolder, int position, Task_Model mdata) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        // A null item returns early and leaves the recycled holder showing whatever it showed
        // before.
        if (mdata == null) {
            return;
        }
        if (!TextUtils.isEmpty(mdata.getCompany())) {
            holder.tv_company.setText(mdata.getCompany());
        } else {
            holder.tv_company.setText("");
        }
        if (!TextUtils.isEmpty(mdata.getBookingTime())) {
            //格式化时间
            SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy年MM月dd日HH时");
            Date data = null;
            try {
                data = formatter1.parse(mdata.getBookingTime());
                holder.tv_time.setText(formatter2.format(data));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            holder.tv_time.setText("");
        }
        if (!TextUtils.isEmpty(mdata.getCustomerName())) {
            holder.tv_name.setText(mdata.getCustomerName());
        } else {
            holder.tv_name.setText("");
        }
        if (!TextUtils.isEmpty(mdata.getPosition())) {
            holder.tv_position.setText(mdata.getPosition());
        } else {
            holder.tv_position.setText("");
        }
        if (!TextUtils.isEmpty(mdata.getCellPhone())) {
            holder.tv_phone.setText(CellphoneUI.show(mdata.getCellPhone()));
        } else {
            holder.tv_phone.setText("");
        }
        if (!TextUtils.isEmpty(mdata.getComAdress())) {
            holder.tv_address.setText(mdata.getComAdress());
        } else {
            holder.tv_address.setText("");
        }

    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_time;
        private TextView tv_company;
        private TextView tv_source;
        private TextView tv_name;
        private TextView tv_position;
        private TextView tv_phone;
        private TextView tv_address;
        private ImageView iv_call;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_company = (TextView) itemView.findViewById(R.id.tv_company);
            tv_source = (TextView) itemView.findViewById(R.id.tv_source);
            // The source label is hidden for every row of this list.
            tv_source.setVisibility(View.GONE);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_position = (TextView) itemView.findViewById(R.id.tv_position);
            tv_phone = (TextView) itemView.findViewById(R.id.tv_phone);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            iv_call = (ImageView) itemView.findViewById(R.id.iv_call);
            if (listener != null) {
                // getAdapterPosition is read when the click happens, so the reported position
                // reflects inserts and removals made after the holder was bound.
                itemView.setOnClickListener(v -> listener.OnItemClickListener(v, getAdapterPosition()));
            }
            if (listener != null) {
                iv_call.setOnClickListener(v -> listener.OnItemChildClickListener(v, getAdapterPosition()));
            }
        }
    }

    public void setListener(RecyclerViewListener listener) {
        this.listener = listener;
    }
}
