/*
 * Binds a list of SerialCallModel rows to item_sericall cards in a RecyclerView, showing company,
 * name, position, a masked phone number, address, a selection icon and a call-status label.
 * onCreateViewHolder inflates each card and the holder looks up its views once. onBindViewHolder
 * then fills them from models at each position, and the dial icon hands the full, unmasked number
 * to CallUtils.call. setListener must be called before any holder is created, because each holder
 * attaches the select-icon click handler only if a listener exists when it is built.
 */
package com.teldeto.enterprisep.module.activity.call.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.common.listener.RecyclerViewListener;
import com.teldeto.enterprisep.common.utils.CallUtils;
import com.teldeto.enterprisep.model.bean.SerialCallModel;

import java.util.List;

public class SerialCallAdapter extends RecyclerView.Adapter<SerialCallAdapter.ItemViewHolder> {

    private Context mContext;
    /**
     * Held by reference rather than copied, so getItemCount follows the caller's list and callers
     * that change it must notify the adapter themselves.
     */
    private List<SerialCallModel> models;
    private RecyclerViewListener listener;
    /**
     * Starts true; updateShowSelect can only turn it off, and nothing here turns it back on.
     */
    private boolean isShowSelect = true;

    public SerialCallAdapter(Context mContext, List<SerialCallModel> models) {
        this.models = models;
        this.mContext = mContext;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sericall, parent, false);
        ItemViewHolder vh = new ItemViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        // Each text field is set on both branches, empty values to "", so a recycled holder never
        // keeps text from the row it showed before.
        if (!TextUtils.isEmpty(models.get(position).getCompany())) {
            holder.tv_company.setText(models.get(position).getCompany());
        } else {
            holder.tv_company.setText("");
        }

        if (!TextUtils.isEmpty(models.get(position).getCustomerName())) {
            holder.tv_name.setText(models.get(position).getCustomerName());
        } else {
            holder.tv_name.setText("");
        }

        if (!TextUtils.isEmpty(models.get(position).getPosition())) {
            holder.tv_position.setText(models.get(position).getPosition());
        } else {
            holder.tv_position.setText("");
        }

        if (!TextUtils.isEmpty(models.get(position).getCellPhone())) {
            // Only the first five characters are shown, followed by six asterisks: "13812345678"
            // becomes "13812******". A number of five or fewer characters shows nothing at all.
            if(models.get(position).getCellPhone().length()>5) {
                String hidePhone = models.get(position).getCellPhone().substring(0, 5);
                holder.tv_phone.setText(hidePhone+"******");
            } else {
                holder.tv_phone.setText("");
            }
        } else {
            holder.tv_phone.setText("");
        }

        if (!TextUtils.isEmpty(models.get(position).getComAdress())) {
            holder.tv_address.setText(models.get(position).getComAdress());
        } else {
            holder.tv_address.setText("");
        }

        // When shown, rb_hl marks a selected row and rb_nor an unselected one; GONE removes the
        // icon from the layout entirely.
        if (isShowSelect) {
            holder.iv_select.setVisibility(View.VISIBLE);
            if (models.get(position).getSelected()) {
                holder.iv_select.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.rb_hl));
            } else {
                holder.iv_select.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.rb_nor));
            }
        } else {
            holder.iv_select.setVisibility(View.GONE);
        }

        // State 0 hides the label with INVISIBLE, keeping its space; states 1 to 5 show fixed
        // labels (calling, waiting to call, marked, uploading, uploaded). Any other value leaves
        // the label as it was on the recycled holder.
        switch (models.get(position).getCallState()) {
            case 0://默认
                holder.tv_call_state.setVisibility(View.INVISIBLE);
                break;
            case 1://正在呼叫
                holder.tv_call_state.setVisibility(View.VISIBLE);
                holder.tv_call_state.setText("正在呼叫");
                break;
            case 2://等待呼叫
                holder.tv_call_state.setVisibility(View.VISIBLE);
                holder.tv_call_state.setText("等待呼叫");
                break;
            case 3://标记成功
                holder.tv_call_state.setVisibility(View.VISIBLE);
                holder.tv_call_state.setText("标记成功");
                break;
            case 4://正在上传
                holder.tv_call_state.setVisibility(View.VISIBLE);
                holder.tv_call_state.setText("正在上传");
                break;
            case 5://上传成功
                holder.tv_call_state.setVisibility(View.VISIBLE);
                holder.tv_call_state.setText("上传成功");
                break;
        }

        // A new listener replaces the old one on every bind and dials the number of the row bound
        // at this position.
        holder.iv_boda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallUtils.call(mContext, models.get(position).getCellPhone());
            }
        });

    }

    @Override
    public int getItemCount() {
        return models.size();
    }


    /**
     * Inner rather than static, so the constructor can read the adapter's listener field.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_select, iv_boda;
        private TextView tv_call_state, tv_company, tv_name, tv_position, tv_phone, tv_address;

        public ItemViewHolder(View view) {
            super(view);
            iv_select = (ImageView) view.findViewById(R.id.iv_select);
            iv_boda = (ImageView) view.findViewById(R.id.iv_boda);
            tv_call_state = (TextView) view.findViewById(R.id.tv_call_state);
            tv_company = (TextView) view.findViewById(R.id.tv_company);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_position = (TextView) view.findViewById(R.id.tv_position);
            tv_phone = (TextView) view.findViewById(R.id.tv_phone);
            tv_address = (TextView) view.findViewById(R.id.tv_address);
            if (listener != null) {
                iv_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition is read at click time, so the reported position
                        // follows the holder's current place in the adapter.
                        listener.OnItemChildClickListener(v, getAdapterPosition());
                    }
                });
            }
        }
    }

    /**
     * 修改图标是否显示
     */
    public void updateShowSelect() {
        // notifyDataSetChanged rebinds every row, and the isShowSelect branch in onBindViewHolder
        // then sets each select icon to GONE.
        isShowSelect = false;
        notifyDataSetChanged();
    }

    /**
     * 设置回调监听
     *
     * @param listener
     */
    public void setListener(RecyclerViewListener listener) {

        this.listener = listener;

    }

}
