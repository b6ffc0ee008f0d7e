/*
 * Feeds the tag grid from a list the caller keeps. Each cell shows the tag name, or + for the
 * entry named add, and reflects the tag's selection state. There is no update method, so changes
 * to the list appear only once the caller calls notifyDataSetChanged.
 */
package com.teldeto.enterprisep.module.activity.agenda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.module.activity.agenda.model.Lable_Model;

import java.util.List;

/**
 * 创建行动的标签格; 名为 "add" 的一项显示为 "+" (打开标签库)
 */
public class LableGradViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<Lable_Model> mData;

    public LableGradViewAdapter(Context context, List<Lable_Model> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_agenda_lable, parent, false);
        }
        Lable_Model model = mData.get(position);
        TextView tv_lable = (TextView) convertView.findViewById(R.id.tv_lable);
        tv_lable.setText("add".equals(model.getName()) ? "+" : model.getName());
        // Both the selected flag and the text color follow isSelected: the first color when
        // selected, the second otherwise. Setting both on every bind keeps a recycled cell from
        // keeping the previous tag's look.
        tv_lable.setSelected(model.isSelected());
        tv_lable.setTextColor(model.isSelected() ? 0xFF2DBE60 : 0xFF333333);
        return convertView;
    }
}
