/*
 * Binds a list of meeting participants to rows that show each name, marked as admin when the uid
 * is found in the cached "admins" value, plus three status icons. setDataBeanList supplies the
 * list together with guanli, and only when guanli is 1 are the icons made visible and clickable. A
 * click reports through ViewClickListener the icon type, the row position and the state that row
 * should move to, worked out from its current status. The adapter itself never changes the data,
 * so the icons follow a change only after the list is updated and redrawn.
 */
package com.teldeto.enterprisep.module.shipin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.module.shipin.CanHuiActivity;
import com.teldeto.enterprisep.common.utils.SP;
import com.teldeto.enterprisep.common.widget.CircleImageView;
import com.teldeto.enterprisep.module.shipin.bean.CanhuiRenListVM;

import java.util.List;

public class CanhuiAdapter extends BaseAdapter {

    private Context mContext;
    private List<CanhuiRenListVM.DataBean> dataBeanList;
    /**
     * isZhujiang, isYinpin and isShipin hold the last value reported for each icon type and are
     * shared by all rows.
     */
    private boolean isZhujiang;
    private boolean isYinpin;
    private boolean isShipin;


    /**
     * 1 turns on the admin controls for every row; any other value leaves the icons' visibility as
     * the layout sets it, with no click handlers.
     */
    private int guanli = 0;

    public CanhuiAdapter(Context context) {
        this.mContext = context;

    }

    public void setListener(ViewClickListener listener) {
        this.listener = listener;
    }

    /**
     * May stay null; every click checks it first, and a click is ignored while it is null.
     */
    private ViewClickListener listener;

    public void setDataBeanList(List<CanhuiRenListVM.DataBean> dataBeanList, int guanli) {
        this.guanli = guanli;
        this.dataBeanList = dataBeanList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows zero rows, so the adapter can be attached before setDataBeanList is
        // called.
        return dataBeanList == null ? 0 : dataBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null, so callers must read rows from their own list by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused, so the handlers and
        // images below are set on a new view each time.
        View inflate = View.inflate(mContext, R.layout.metting_canhuicell, null);
        ViewHolder viewHolder = new ViewHolder(inflate);
        // The admin cache is read for each row bound, so a change to it shows on the next redraw.
        String admin = (String) SP.getCache(mContext, "admins", "");
        // The row is marked admin when its uid is a whole entry of the cached "admins" text.
        if (CanHuiActivity.containsId(admin, dataBeanList.get(position).getUid())) {
            viewHolder.mTvName.setText(dataBeanList.get(position).getRealName() + "(管理员)");
        } else {
            viewHolder.mTvName.setText(dataBeanList.get(position).getRealName());

        }
        if (guanli == 1) {

            viewHolder.mIvZhujiang.setVisibility(View.VISIBLE);
            viewHolder.mIvYinpin.setVisibility(View.VISIBLE);
            viewHolder.mIvShipin.setVisibility(View.VISIBLE);

            viewHolder.mIvZhujiang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row whose spaker is 0 is switched on. Otherwise the click always reports
                    // false.
                    if (dataBeanList.get(position).getSpaker() == 0) {
                        // Each flag follows the tapped row's own status, so a row that is off
                        // is switched on and one that is on is switched off.
                        isZhujiang = true;
                        if (listener != null) {
                            listener.clickView(1, position, isZhujiang);
                        }
                    } else {
                        if (listener != null) {
                            listener.clickView(1, position, false);
                        }
                    }
                }
            });
            viewHolder.mIvYinpin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the opposite of the current audio state: status 1 reports false, and
                    // any other status, e.g. 0, reports true.
                    isYinpin = dataBeanList.get(position).getAudioStatus() != 1;
                    if (listener != null) {
                        listener.clickView(2, position, isYinpin);
                    }
                }
            });
            viewHolder.mIvShipin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same rule for video: status 1 reports false, and anything else reports true.
                    isShipin = dataBeanList.get(position).getVideoStatus() != 1;
                    if (listener != null) {
                        listener.clickView(3, position, isShipin);
                    }
                }
            });
        }

        // The icons show each row's status whatever guanli is: a status of 1 picks the _p image,
        // any other value the _n image.
        viewHolder.mIvZhujiang.setImageResource(dataBeanList.get(position).getSpaker() == 1 ? R.mipmap.zhujiang_p : R.mipmap.zhujiang_n);
        viewHolder.mIvYinpin.setImageResource(dataBeanList.get(position).getAudioStatus() == 1 ? R.mipmap.yinpin_p : R.mipmap.yinpin_n);
        viewHolder.mIvShipin.setImageResource(dataBeanList.get(position).getVideoStatus() == 1 ? R.mipmap.shipin_p : R.mipmap.shipin_n);


        return inflate;
    }

    /**
     * Holds a row's views for one bind only, since every row is newly inflated.
     */
    class ViewHolder {
        CircleImageView mIvTouxiang;
        TextView mTvName;
        ImageView mIvZhujiang;
        ImageView mIvYinpin;
        ImageView mIvShipin;

        ViewHolder(View inflate) {
            mIvTouxiang = (CircleImageView) inflate.findViewById(R.id.iv_touxiang);
            mTvName = (TextView) inflate.findViewById(R.id.tv_name);
            mIvZhujiang = (ImageView) inflate.findViewById(R.id.iv_zhujiang);
            mIvYinpin = (ImageView) inflate.findViewById(R.id.iv_yinpin);
            mIvShipin = (ImageView) inflate.findViewById(R.id.iv_shipin);

        }
    }


    /**
     * type is 1 for the zhujiang icon, 2 for yinpin and 3 for shipin. position is the row position
     * and on the toggled flag.
     */
    public  interface ViewClickListener {
        void clickView(int type, int position, boolean on);
    }
}
