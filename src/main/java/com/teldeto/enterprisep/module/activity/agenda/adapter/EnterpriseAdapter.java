/*
 * Shows enterprise rows, each with the company name, its head count followed by the unit 人, and a
 * delete button. A caller passes a new list through update, which replaces the held list and
 * redraws. A click on a row's delete button is passed by position to the listener in
 * mOnDeleteListener. The adapter itself never removes anything from its list.
 */
package com.teldeto.enterprisep.module.activity.agenda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.model.bean.Enterprise;

import java.util.ArrayList;

/**
 * 企业列表(可左滑删除): 左边公司名和人数, 右边删除按钮
 */
public class EnterpriseAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<Enterprise> mData = new ArrayList<>();
    /**
     * Public so the host can assign it directly; while it is null, delete clicks do nothing.
     */
    public OnDeleteListener mOnDeleteListener;

    public EnterpriseAdapter(Context context) {
        mContext = context;
    }

    public void update(ArrayList<Enterprise> data) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_agenda_enterprise, parent, false);
        }
        Enterprise enterprise = mData.get(position);
        ((TextView) convertView.findViewById(R.id.tv_enterprise_name)).setText(enterprise.gongsi);
        ((TextView) convertView.findViewById(R.id.tv_enterprise_num)).setText(enterprise.Number + "人");
        // The listener is set again on every bind, so a recycled row reports the position it now
        // shows, not the one it was inflated for.
        convertView.findViewById(R.id.item_right_lianxi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDeleteListener != null) {
                    mOnDeleteListener.onDeleteListener(position);
                }
            }
        });
        return convertView;
    }

    public interface OnDeleteListener {
        void onDeleteListener(int position);
    }
}
