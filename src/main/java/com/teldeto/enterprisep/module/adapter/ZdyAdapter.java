/*
 * Fills a list with custom field rows, one per CustomerValuesModel, each showing a field name and
 * its value text. getView builds a new row for every call and hands it to bindData. bindData
 * formats the value list with an optional suffix, or shows a grey placeholder when there are no
 * values.
 */
package com.teldeto.enterprisep.module.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.common.utils.TextUtil;
import com.teldeto.enterprisep.model.bean.CustomerValuesModel;

import java.util.List;

public class ZdyAdapter extends BaseAdapter {
    private List<CustomerValuesModel> dataBean;
    private Context context;

    public ZdyAdapter(List<CustomerValuesModel> dataBean,Context context) {
        this.dataBean=dataBean;
        this.context=context;
    }

    @Override
    public int getCount() {
        return dataBean == null ? 0 : dataBean.size();
    }

    /**
     * getItem and getItemId return fixed values, so click handlers must look up rows in the list
     * by position.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call and the recycled view is ignored. Because of this,
        // the grey colour set for empty values never carries over to another row.
        view = View.inflate(context, R.layout.zdy_detail_cell, null);
        ZdyAdapter.ViewHolder holder = new ZdyAdapter.ViewHolder(view);
        // 绑定数据
        bindData(holder, position);

        return view;
    }
    static class ViewHolder {
        TextView mTvZdyT;
        TextView mTvZdy;
        ViewHolder(View view) {
            mTvZdyT = (TextView) view.findViewById(R.id.tv_zdy_);
            mTvZdy = (TextView) view.findViewById(R.id.tv_zdy);
        }
    }

    private void bindData(ViewHolder holder, int position) {
        // A blank name is shown as an empty string.
        String name =dataBean.get(position).getFn();
        holder.mTvZdyT.setText(!TextUtil.isNotBlank(name) ? "":name);
        // The values are a list whose toString form, such as "[3, 5]", has its brackets stripped
        // to "3, 5". When getT is not blank, "-" and getT are appended, giving for example "3,
        // 5-x". Every bracket is removed, including any inside the values.
        if (dataBean.get(position).getV() != null&& dataBean.get(position).getV().size()>0){
            if (TextUtil.isNotBlank(dataBean.get(position).getT())){
                holder.mTvZdy.setText(dataBean.get(position).getV().toString().replace("[","").replace("]","")+"-"+dataBean.get(position).getT());
            }else {
                holder.mTvZdy.setText(dataBean.get(position).getV().toString().replace("[","").replace("]",""));
            }
        }else {
            // Used when the value list is null or empty.
            holder.mTvZdy.setText("未填写");
            holder.mTvZdy.setTextColor(Color.parseColor("#bbbbbb"));
        }

    }
}
