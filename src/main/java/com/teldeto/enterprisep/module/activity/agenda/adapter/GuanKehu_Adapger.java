/*
 * Lists customer search results, each row with an initial-letter header, the customer name and a
 * second line. The type given at construction picks that second line: 1 shows the cell phone, and
 * any other value shows the company. update swaps in a new list and redraws; a null list counts as
 * empty.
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
 * 关联客户搜索结果: 姓名, 公司; type 1 为按公司查出的客户
 */
public class GuanKehu_Adapger extends BaseAdapter {

    private Context mContext;
    /**
     * Fixed at construction; only the value 1 changes what the second text shows.
     */
    private int type;
    private ArrayList<CustomerModel> mData = new ArrayList<>();

    public GuanKehu_Adapger(Context context, int type) {
        mContext = context;
        this.type = type;
    }

    public void update(ArrayList<CustomerModel> data) {
        mData = data;
        notifyDataSetChanged();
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
        // 同一首字母只在第一条显示
        boolean first = position == 0 || !String.valueOf(model.getNameSort()).equals(mData.get(position - 1).getNameSort());
        tv_sort.setText(model.getNameSort());
        tv_sort.setVisibility(first ? View.VISIBLE : View.GONE);
        ((TextView) convertView.findViewById(R.id.tv_customer_name)).setText(model.getCustomerName());
        ((TextView) convertView.findViewById(R.id.tv_customer_company)).setText(type == 1 ? model.getCellPhone() : model.getCompany());
        return convertView;
    }
}
