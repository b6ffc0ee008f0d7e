/*
 * One column of the region picker. The owner feeds the column its list of places through setCities
 * and marks a single pick with setIndex, and each setter redraws the column. The type given at
 * construction decides only whether rows paint their own grey or white background.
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
import com.teldeto.enterprisep.common.widget.QuyuPopWindow;

import java.util.List;

/**
 * 地区选择的一列（省 / 市 / 区），选中的一行高亮（-1 为不选）。
 * type 0 为最左的省列（灰底，选中行白底），其他为白底的列。setCities(null) 清空该列。
 */
public class QuyuAdapter extends BaseAdapter {

    private Context mContext;
    private List<QuyuPopWindow.QuyuCity> mCities;
    private int mType;
    /**
     * setCities keeps this index. An owner that swaps lists must also call setIndex, for example
     * with -1, if the old highlight no longer applies.
     */
    private int mIndex = -1;

    public QuyuAdapter(Context context, List<QuyuPopWindow.QuyuCity> cities, int type) {
        mContext = context;
        mCities = cities;
        mType = type;
    }

    public void setCities(List<QuyuPopWindow.QuyuCity> cities) {
        mCities = cities;
        notifyDataSetChanged();
    }

    public void setIndex(int index) {
        mIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mCities == null ? 0 : mCities.size();
    }

    @Override
    public Object getItem(int position) {
        return mCities.get(position);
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
        tv_option.setText(mCities.get(position).getName());
        boolean selected = position == mIndex;
        tv_option.setTextColor(Color.parseColor(selected ? "#50d2c2" : "#333333"));
        // Only the province column paints its rows. The other columns never call
        // setBackgroundColor, so their rows keep whatever background the row layout gives them.
        if (mType == 0) {
            convertView.setBackgroundColor(Color.parseColor(selected ? "#ffffff" : "#f5f5f5"));
        }
        return convertView;
    }
}
