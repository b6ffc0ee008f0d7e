/*
 * Shows a list of Progress_Model entries as RadioButton labels taken from item_progress. The
 * Progress_Model type chooses the background: types below 6 get the blue selector, the rest get
 * the yellow one. The checked state comes from the entry's select flag. Data can be given to the
 * constructor or set later with setData, and getView reads the current list each time it is
 * called.
 */
package com.teldeto.enterprisep.module.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.common.utils.TextUtil;
import com.teldeto.enterprisep.model.bean.Progress_Model;

import java.util.List;

public class ProgressAdapter extends BaseAdapter {

    private Context mContext;
    private List<Progress_Model> data;

    public ProgressAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Does not call notifyDataSetChanged; the caller must do that after replacing the list, or the
     * rows on screen keep the old data.
     */
    public void setData(List<Progress_Model> data) {
        this.data = data;
    }

    public ProgressAdapter(Context context, List<Progress_Model> data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list shows no rows, so setData can be called after the adapter is attached.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * setBackground(Drawable) exists only from API 16, which this annotation records.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Progress_Model bean = data.get(position);
        final ViewHolder holder;
        View mView;
        if (convertView == null) {
            holder = new ViewHolder();
            mView = LayoutInflater.from(mContext).inflate(R.layout.item_progress, null);
            holder.lable = (RadioButton) mView.findViewById(R.id.tv_lable);
            mView.setTag(holder);
        } else {
            mView = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        // A blank or null name shows as "", so a recycled label never keeps another entry's text.
        holder.lable.setText(TextUtil.isNotBlank(data.get(position).getName()) ? data.get(position).getName() : "");

        // For example, type 5 gets the blue selector and type 6 or higher gets the yellow one.
        if (data.get(position).getType() < 6) {
            holder.lable.setBackground( ContextCompat.getDrawable(mContext, R.drawable.progress_blue_sl));
        } else {
            holder.lable.setBackground(ContextCompat.getDrawable(mContext, R.drawable.progress_yellow_sl));
        }

        // Both branches set the state on purpose, because a recycled RadioButton keeps its
        // previous checked value.
        if (bean.isSelect()) {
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
