/*
 * Lists template texts from DuanXinMuBan.DataBean, one row each, and marks the row at index as
 * selected. The selected row gets a highlight text colour and a visible image; all other rows get
 * black text and no image. setMuBanBean and changeIndex each replace their state and then call
 * notifyDataSetChanged, so the list redraws with the new data or selection.
 */
package com.teldeto.enterprisep.module.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.model.bean.DuanXinMuBan;

import java.util.List;

public class DuanXinAdapter extends BaseAdapter {

    private Context mContext;
    private List<DuanXinMuBan.DataBean> muBanBean;
    /**
     * Starts at 0, so the first row is marked until changeIndex is called; a value outside
     * 0..count-1 marks no row.
     */
    private int index = 0;

    public DuanXinAdapter(Context context) {
        this.mContext = context;
    }

    public void setMuBanBean(List<DuanXinMuBan.DataBean> muBanBean) {
        this.muBanBean = muBanBean;
        // Passing null empties the list, because getCount then returns 0.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return muBanBean == null ? 0 : muBanBean.size();
    }

    @Override
    public Object getItem(int position) {
        return muBanBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A fresh view is inflated on every call and convertView is ignored, so no colour or image
        // state carries over from another row.
        View infalte = View.inflate(mContext, R.layout.dunxin_cell, null);
        ViewHolder holder = new ViewHolder(infalte);
        holder.mTvDuanxin.setText(muBanBean.get(position).getModelContent());
        // With index 2, for example, row 2 gets the highlight colour and visible image, while
        // every other row is black with the image gone.
        if (index == position) {
            holder.mTvDuanxin.setTextColor(Color.parseColor("#56d1c2"));
            holder.iv_img.setVisibility(View.VISIBLE);
        } else {
            holder.mTvDuanxin.setTextColor(Color.parseColor("#000000"));
            holder.iv_img.setVisibility(View.GONE);
        }
        return infalte;
    }


    static class ViewHolder {
        TextView mTvDuanxin;
        TextView tv_title;
        ImageView iv_img;

        ViewHolder(View view) {
            mTvDuanxin = (TextView) view.findViewById(R.id.tv_duanxin);
            iv_img = (ImageView) view.findViewById(R.id.iv_img);
        }
    }

    /**
     * Moves the selection mark to the given row and redraws; the list data is unchanged.
     */
    public void changeIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }
}
