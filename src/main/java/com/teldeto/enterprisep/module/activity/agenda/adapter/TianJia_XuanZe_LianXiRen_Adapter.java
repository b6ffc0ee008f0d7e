/*
 * Lists contacts to choose from. The first topCount rows are pinned follow-up customers under one
 * 跟进 header, and the rest are grouped under initial-letter headers. updata keeps the given list
 * and the pinned count together and redraws. getPositionForSection maps a letter to the first row
 * of that letter in the grouped part.
 */
package com.teldeto.enterprisep.module.activity.agenda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.model.bean.CustomerModel;

import java.util.ArrayList;

/**
 * 选择联系人: 前 topCount 行为置顶(跟进)客户, 其后按首字母分组
 */
public class TianJia_XuanZe_LianXiRen_Adapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<CustomerModel> mData = new ArrayList<>();
    /**
     * Number of leading rows that are pinned; zero means the whole list is letter-grouped.
     */
    private int topCount;

    public TianJia_XuanZe_LianXiRen_Adapter(Context context) {
        mContext = context;
    }

    public void updata(ArrayList<CustomerModel> data, int topCount) {
        mData = data;
        this.topCount = topCount;
        notifyDataSetChanged();
    }

    /**
     * 某字母第一次出现的位置(置顶行不算), 没有则为 -1
     */
    public int getPositionForSection(int section) {
        for (int i = topCount; i < mData.size(); i++) {
            String sort = mData.get(i).getNameSort();
            // section is compared as a character code with the uppercased first character of the
            // key, so a key starting with b matches section 'B'. Empty or null keys never match.
            if (sort != null && sort.length() > 0 && Character.toUpperCase(sort.charAt(0)) == section) {
                return i;
            }
        }
        return -1;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_agenda_customer, parent, false);
        }
        CustomerModel model = mData.get(position);
        TextView tv_sort = (TextView) convertView.findViewById(R.id.tv_customer_sort);
        // Example with topCount 2 and keys X, Y, B, B, C: row 0 shows 跟进, row 1 hides its header,
        // row 2 shows B as the first grouped row, row 3 hides, and row 4 shows C.
        if (position == 0 && topCount > 0) {
            tv_sort.setText("跟进");
            tv_sort.setVisibility(View.VISIBLE);
        } else if (position >= topCount && (position == topCount
                || !String.valueOf(model.getNameSort()).equals(mData.get(position - 1).getNameSort()))) {
            tv_sort.setText(model.getNameSort());
            tv_sort.setVisibility(View.VISIBLE);
        } else {
            tv_sort.setVisibility(View.GONE);
        }
        ((TextView) convertView.findViewById(R.id.tv_customer_name)).setText(model.getCustomerName());
        ((TextView) convertView.findViewById(R.id.tv_customer_company)).setText(model.getCompany());
        return convertView;
    }
}
