package com.teldeto.enterprisep.module.adapter.customer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.teldeto.enterprisep.R;

/**
 * 客户搜索结果: 客户跟进的行 (筛选结果的布局), 按 nameSort 首字母分组
 */
public class CustomerScreenResultAdapter extends CustomerFollowAdapter {

    public CustomerScreenResultAdapter(Context mContext, RecyclerView recyclerView) {
        super(mContext, recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup viewGroup) {
        return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.item_p_screen_result, viewGroup, false));
    }

    /** A row without nameSort (a search hit not yet sorted) gets no letter of its own. */
    @Override
    public long getHeaderId(int position) {
        if (position >= mData.size() || TextUtils.isEmpty(mData.get(position).getNameSort())) {
            return -1;
        }
        return super.getHeaderId(position);
    }
}
