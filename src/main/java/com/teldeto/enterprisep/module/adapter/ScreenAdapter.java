/*
 * Shows Label_Model entries as RadioButton labels, reusing the item_progress layout and its
 * tv_lable button. Each bind sets the label text and the checked state from the entry's select
 * flag. Views are recycled through a ViewHolder tag, so both values are rewritten on every call.
 */
package com.teldeto.enterprisep.module.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.model.bean.Label_Model;

import java.util.List;

public class ScreenAdapter extends BaseAdapter {

    private List<Label_Model> data;
    private Context mContext;

    public ScreenAdapter(Context mContext, List<Label_Model> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public int getCount() {
        // The list given to the constructor must not be null, because this calls size() on it
        // directly.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Label_Model bean = data.get(position);
        final ViewHolder holder;
        View mView;
        if (convertView == null) {
            holder = new ViewHolder();
            // Same layout and button id as ProgressAdapter, but the background is left as the
            // layout defines it.
            mView = LayoutInflater.from(mContext).inflate(R.layout.item_progress, null);
            holder.lable = (RadioButton) mView.findViewById(R.id.tv_lable);
            mView.setTag(holder);
        } else {
            mView = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        // An empty or null label is written as "", so a reused view never keeps the previous row's
        // text.
        if (!TextUtils.isEmpty(bean.getLabel())) {
            holder.lable.setText(bean.getLabel());
        } else {
            holder.lable.setText("");
        }

        // Set in both branches because a recycled RadioButton keeps the checked state of the row
        // it last showed.
        if (bean.getSelect()) {
            holder.lable.setChecked(true);
        } else {
            holder.lable.setChecked(false);
        }

        return mView;
    }

    class ViewHolder {
        RadioButton lable;
    }
}
