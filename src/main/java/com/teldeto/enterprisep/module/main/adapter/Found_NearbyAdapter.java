/*
 * Shows ContactsListModel.DataBean rows in item_main_found layouts through BaseLoadMoreAdapter's
 * load-more list. Each bind writes the company, address, phone passed through
 * UtilsString.replacePhone, the shortened name and the position, hides the distance and download
 * count, and shows iv_delete only while type is 1. Taps on a row and on its iv_delete icon go to
 * the same RecyclerViewListener as an item click and a child click, each with the adapter
 * position, and the screen tells them apart by method. setType changes the mode and rebinds every
 * visible row.
 */
package com.teldeto.enterprisep.module.main.adapter;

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
import com.teldeto.enterprisep.common.utils.UtilsString;
import com.teldeto.enterprisep.model.bean.ContactsListModel;

/**
 * 附近线索列表（加载更多）：公司、地址、打码的联系人和电话、职位。
 * type 为 1 时每行显示"不感兴趣"按钮，点击报告为子控件点击。
 */
public class Found_NearbyAdapter extends BaseLoadMoreAdapter<ContactsListModel.DataBean> {

    private Context mContext;
    private RecyclerViewListener listener;
    /**
     * Defaults to 0, so the delete icon stays hidden until setType(1) is called.
     */
    private int type;

    public Found_NearbyAdapter(Context context, RecyclerView recyclerView) {
        super(recyclerView);
        mContext = context;
    }

    public void setListener(RecyclerViewListener listener) {
        this.listener = listener;
    }

    public void setType(int type) {
        this.type = type;
        // Already bound rows only pick up the new icon visibility when they are rebound, so every
        // row is refreshed.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent) {
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_main_found, parent, false));
    }

    @Override
    public void onBindNormalViewHolder(RecyclerView.ViewHolder holder, int position, ContactsListModel.DataBean model) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        itemHolder.tv_company.setText(!TextUtils.isEmpty(model.getClueEntryComName()) ? model.getClueEntryComName() : "");
        itemHolder.tv_address.setText(!TextUtils.isEmpty(model.getComAddress()) ? model.getComAddress() : "");
        itemHolder.tv_phone.setText(!TextUtils.isEmpty(model.getClueEntryCellphone()) ? UtilsString.replacePhone(model.getClueEntryCellphone()) : "");
        // 姓名只显示第一个字，其后为 **
        String name = model.getClueEntryName();
        if (TextUtils.isEmpty(name)) {
            itemHolder.tv_name.setText("");
        } else if (name.length() > 1) {
            itemHolder.tv_name.setText(name.substring(0, 1) + "**");
        } else {
            itemHolder.tv_name.setText(name);
        }
        itemHolder.tv_position.setText(!TextUtils.isEmpty(model.getClueEntryMajor()) ? model.getClueEntryMajor() : "");
        // Hidden on every bind, so neither field ever shows in this list whatever the layout's
        // default is.
        itemHolder.tv_distance.setVisibility(View.GONE);
        itemHolder.tv_downloadcount.setVisibility(View.GONE);
        // Decided on each bind, so a recycled holder follows the current type and not the one in
        // force when it was created.
        itemHolder.iv_delete.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_delete;
        private TextView tv_company, tv_distance, tv_name, tv_phone, tv_position, tv_address, tv_downloadcount;

        ItemViewHolder(View itemView) {
            super(itemView);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
            tv_company = (TextView) itemView.findViewById(R.id.tv_company);
            tv_distance = (TextView) itemView.findViewById(R.id.tv_distance);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_phone = (TextView) itemView.findViewById(R.id.tv_phone);
            tv_position = (TextView) itemView.findViewById(R.id.tv_position);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            tv_downloadcount = (TextView) itemView.findViewById(R.id.tv_downloadcount);
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.OnItemClickListener(v, getAdapterPosition());
                }
            });
            // The icon has its own click listener, so a tap on it is handled there and does not
            // also fire the row's item click.
            iv_delete.setOnClickListener(v -> {
                if (listener != null) {
                    listener.OnItemChildClickListener(v, getAdapterPosition());
                }
            });
        }
    }
}
