/*
 * Lists customers for linking a recording by reusing CustomerFollowAdapter's rows and binding,
 * then hiding the phone and message icons. It groups rows under sticky headers by the upper-cased
 * first letter of nameSort. getPositionForSection turns a letter into the first matching row, so a
 * letter index can scroll the list to it.
 */
package com.teldeto.enterprisep.module.luyin;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.common.utils.TextUtil;
import com.teldeto.enterprisep.model.bean.CustomerModel;
import com.teldeto.enterprisep.module.adapter.customer.CustomerFollowAdapter;

/**
 * 录音关联客户时的客户列表 (客户跟进的行, 不带电话和短信), 按 nameSort 首字母分组
 */
public class VoiceCustomerAdapter extends CustomerFollowAdapter {

    public VoiceCustomerAdapter(Context mContext, RecyclerView recyclerView) {
        super(mContext, recyclerView);
    }

    @Override
    public void onBindNormalViewHolder(RecyclerView.ViewHolder viewHolder, int position, CustomerModel mdata) {
        super.onBindNormalViewHolder(viewHolder, position, mdata);
        // Runs after the super bind so it overrides whatever visibility that bind gave the icons,
        // on every bind of a recycled row.
        viewHolder.itemView.findViewById(R.id.iv_phone).setVisibility(View.GONE);
        viewHolder.itemView.findViewById(R.id.iv_message).setVisibility(View.GONE);
    }

    /**
     * Rows whose nameSort starts with the same letter share a header; rows without nameSort have none.
     */
    @Override
    public long getHeaderId(int position) {
        String sort = mData.get(position).getNameSort();
        // Upper-casing puts "li" and "Li" under one header: both give 'L' (76).
        return TextUtils.isEmpty(sort) ? -1 : sort.toUpperCase().charAt(0);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header shows only the upper-cased first letter; with no nameSort the header view
        // keeps its previous text.
        if (!TextUtils.isEmpty(mData.get(position).getNameSort())) {
            ((TextView) holder.itemView.findViewById(R.id.tv_tetter)).setText(mData.get(position).getNameSort().substring(0, 1).toUpperCase());
        }
    }

    /**
     * The position of the first customer whose uppercased nameSort starts with the section letter, or -1.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < mData.size(); i++) {
            String sortStr = mData.get(i).getNameSort();
            // section is compared as a char code, so section 66 ('B') matches nameSort "bai" and
            // returns the first such index; blank values are skipped.
            if (TextUtil.isNotBlank(sortStr) && sortStr.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }
}
