/*
 * Renders one page of call result labels as radio buttons, with the label name as text and the
 * checked state and colour taken from each model's selected flag. It only reads that flag;
 * CallResultLabelPager changes it and calls notifyDataSetChanged to redraw.
 */
package com.teldeto.enterprisep.module.adapter.callresult;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.model.bean.ResultLabel_Model;

import java.util.List;

public class CallLabelAdapter extends BaseAdapter{
    private List<ResultLabel_Model> arrs;
    private Context mContent;
    public CallLabelAdapter(List<ResultLabel_Model> arrs, Context mContent) {
        this.arrs=arrs;
        this.mContent=mContent;
    }

    @Override
    public int getCount() {
        return arrs == null ? 0 : arrs.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null, so the pager's click handler reads the tapped label from its own nested
        // list by position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Each row is inflated anew, so both branches below must set the checked state and colour
        // fully from the model.
        view = View.inflate(mContent, R.layout.reslut_label, null);
        CallLabelAdapter.ViewHolder holder = new CallLabelAdapter.ViewHolder(view);
        holder.mTvLable.setText(arrs.get(position).getTipName());
        if (arrs.get(position).getSelected()){
            holder.mTvLable.setChecked(true);
            holder.mTvLable.setTextColor(Color.parseColor("#ffffff"));
        }else {
            holder.mTvLable.setChecked(false);
            holder.mTvLable.setTextColor(Color.parseColor("#999999"));
        }
        return view;
    }
    static class ViewHolder {
        RadioButton mTvLable;
        ViewHolder(View view) {
            mTvLable = (RadioButton) view.findViewById(R.id.tv_lable);
        }
    }
}
