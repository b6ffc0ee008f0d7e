/*
 * Feeds a tag grid whose cells either pick a tag or add one, with an optional delete icon. The
 * count passed in, not the list size, sets the number of cells, and its relation to the list size
 * picks the mode. With 5 tags and count 6, cells 0 to 4 show tags and cell 5 shows +. With count
 * 5, all five cells show a delete icon. Clicks go straight to the listener, so it must be
 * non-null.
 */
package com.teldeto.enterprisep.module.activity.agenda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.model.bean.Wode_biaoqiankuCellVM;

import java.util.ArrayList;

/**
 * 标签格。count 比标签数多1时, 最后一格是 "+" (添加); count 等于标签数时为自定义标签, 每格可删除。
 */
public class Wode_biaoqianku_morenAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<Wode_biaoqiankuCellVM> mData;
    private Wode_biaoqianListener mListener;
    /**
     * Cell count as given by the caller; positions at or past the list size become the + cell.
     */
    private int mCount;

    public Wode_biaoqianku_morenAdapter(Context context, ArrayList<Wode_biaoqiankuCellVM> data,
                                        Wode_biaoqianListener listener, int count) {
        mContext = context;
        mData = data;
        mListener = listener;
        mCount = count;
    }

    public void updata(ArrayList<Wode_biaoqiankuCellVM> data, int count) {
        mData = data;
        mCount = count;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public Object getItem(int position) {
        // The + cell has no tag behind it, so it yields null.
        return position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wode_biaoqian, parent, false);
        }
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_biaoqian_name);
        View iv_delete = convertView.findViewById(R.id.iv_biaoqian_delete);
        if (position < mData.size()) {
            final Wode_biaoqiankuCellVM cellVM = mData.get(position);
            tv_name.setText(cellVM.name);
            tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.morenBiaoqian(cellVM);
                }
            });
            // A count below the list size also hides the icons, and only that many tags are shown.
            boolean zidingyi = mCount == mData.size();
            iv_delete.setVisibility(zidingyi ? View.VISIBLE : View.GONE);
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.shanchu(cellVM);
                }
            });
        } else {
            // A recycled view may still carry a delete listener, but the icon is hidden, so only
            // the name click to tianjia can be reached.
            tv_name.setText("+");
            iv_delete.setVisibility(View.GONE);
            tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.tianjia();
                }
            });
        }
        return convertView;
    }
}
