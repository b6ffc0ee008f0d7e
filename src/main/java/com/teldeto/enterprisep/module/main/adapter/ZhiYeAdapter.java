/*
 * Left-hand column of the job picker: it lists job categories from a list fixed at construction.
 * The chosen one shows as teal text on white and the rest on grey. The owner moves the highlight
 * with setIndex, which redraws the column.
 */
package com.teldeto.enterprisep.module.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.model.bean.ZhiYeModel;

import java.util.List;

/**
 * 职位选择左侧：职位大类，选中的一行高亮
 */
public class ZhiYeAdapter extends BaseAdapter {

    private Context mContext;
    private List<ZhiYeModel.DataBean> mList;
    /**
     * Starts at 0, so the first category shows as chosen before any tap. The industry column, by
     * contrast, starts with none.
     */
    private int mIndex = 0;

    public ZhiYeAdapter(Context context, List<ZhiYeModel.DataBean> list) {
        mContext = context;
        mList = list;
    }

    public void setIndex(int index) {
        mIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_find_option, parent, false);
        }
        TextView tv_option = (TextView) convertView.findViewById(R.id.tv_option);
        tv_option.setText(mList.get(position).getName());
        boolean selected = position == mIndex;
        tv_option.setTextColor(Color.parseColor(selected ? "#50d2c2" : "#333333"));
        // Both colours are set on every bind, so a recycled row drops the highlight of its former
        // position.
        convertView.setBackgroundColor(Color.parseColor(selected ? "#ffffff" : "#f5f5f5"));
        return convertView;
    }
}
