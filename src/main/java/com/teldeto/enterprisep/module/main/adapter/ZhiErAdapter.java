/*
 * Right-hand column of the job picker: it shows the jobs under the chosen category and colours the
 * chosen one teal. When the left column changes, the owner replaces the list with setArrs, and it
 * marks a pick with setIndex. Each call is followed by a redraw.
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
 * 职位选择右侧：所选大类下的职位，选中的一行高亮（-1 为不选）
 */
public class ZhiErAdapter extends BaseAdapter {

    private Context mContext;
    private List<ZhiYeModel.DataBean.ChildrenBean> mList;
    /**
     * setArrs leaves this index as it is. After a new list is set, the old position stays
     * highlighted unless setIndex is also called.
     */
    private int mIndex = -1;

    public ZhiErAdapter(Context context, List<ZhiYeModel.DataBean.ChildrenBean> list) {
        mContext = context;
        mList = list;
    }

    public void setArrs(List<ZhiYeModel.DataBean.ChildrenBean> list) {
        mList = list;
        notifyDataSetChanged();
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
        // Only the text colour marks the pick. The row background is left as the layout gives it.
        tv_option.setTextColor(Color.parseColor(position == mIndex ? "#50d2c2" : "#333333"));
        return convertView;
    }
}
