/*
 * Shows one group of extra filter options as centred labels. Unlike the other pickers, selection
 * lives in each MoreFind_Model's isSelected flag rather than in an index here. The owner flips
 * those flags and must then call notifyDataSetChanged itself, since the adapter offers no setter.
 */
package com.teldeto.enterprisep.module.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.model.bean.MoreFind_Model;

import java.util.List;

/**
 * 更多筛选的一组选项（1 注册资本，2 成立年限），选中的选项高亮
 */
public class MoreFindAdapter extends BaseAdapter {

    private List<MoreFind_Model> mList;
    private Context mContext;
    /**
     * Group code, used only to build item ids.
     */
    private int mType;

    public MoreFindAdapter(List<MoreFind_Model> list, Context context, int type) {
        mList = list;
        mContext = context;
        mType = type;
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
        // Ids combine the group and the position: for example, type 2 and position 3 give 203. The
        // two groups therefore yield distinct ids as long as each has fewer than 100 options.
        return mType * 100 + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_find_option, parent, false);
        }
        TextView tv_option = (TextView) convertView.findViewById(R.id.tv_option);
        // Centred in code because the same row layout serves the other pickers, which keep its
        // default gravity.
        tv_option.setGravity(Gravity.CENTER);
        tv_option.setText(mList.get(position).getName());
        boolean selected = mList.get(position).isSelected();
        tv_option.setTextColor(Color.parseColor(selected ? "#50d2c2" : "#333333"));
        convertView.setBackgroundColor(Color.parseColor(selected ? "#e8f9f7" : "#f5f5f5"));
        return convertView;
    }
}
