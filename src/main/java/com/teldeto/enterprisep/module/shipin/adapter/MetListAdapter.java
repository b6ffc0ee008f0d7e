/*
 * Binds a list of meeting beans to list rows, one row per bean, and reuses inflated rows through a
 * holder kept in each row's tag. Each row shows the name, a time range with an online count, and a
 * marker that is visible only when the bean's type is 1. Taps on the row and on its detail image
 * are passed, with the row's bean, to a listener that can be set after construction.
 */
package com.teldeto.enterprisep.module.shipin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.module.shipin.bean.MettingBeanListVM;

import java.util.List;

public class MetListAdapter extends BaseAdapter {
    /**
     * Only the reference is stored, so getCount and getView read the caller's list directly; it
     * must be non-null, and edits to it show up only when the list view refreshes.
     */
    private List<MettingBeanListVM.DataBean> dataBeans;
    private Context mContext;
    /**
     * Optional; while it is null, taps on rows and detail images do nothing.
     */
    private MetListListener listListener;
    public MetListAdapter(Context context, List<MettingBeanListVM.DataBean> dataBeans) {
        this.mContext = context;
        this.dataBeans = dataBeans;
    }

    public void setListListener(MetListListener listListener) {
        this.listListener = listListener;
    }

    /**
     * Both callbacks receive the tapped view and the row's DataBean typed as Object, so
     * implementers cast it back.
     */
    public interface MetListListener {
        void onItemClicklistener(View view, Object data);
        void onDetailClicklistener(View view, Object data);
    }
    @Override
    public int getCount() {
        return dataBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled row already carries its holder as a tag, so findViewById runs only when a row
        // is first inflated.
        if(view == null) {
            view = View.inflate(mContext, R.layout.metting_list_cel, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Final so the listeners below capture this row's bean; listeners are set again on every
        // bind, so a recycled row reports its current bean.
        final MettingBeanListVM.DataBean dataBean = dataBeans.get(i);
        holder.mTvName.setText(dataBean.getName());
        // For begintime 09:00, endtime 10:00, 3 now in and 5 in total, the text reads the label,
        // 09:00~10:00, four tabs, the count label, then 3/5.
        holder.mTvTimef.setText("会议使用时间："
                + dataBean.getBegintime()
                + "~" + dataBean.getEndtime()
                + "\t\t\t\t在线人数："
                + dataBean.getNowInUserNum() + "/" + dataBean.getInUserNum());
        // Both branches are needed because a recycled row may still show the marker from an
        // earlier bean.
        if (dataBean.getType() == 1){
            holder.mTvJinxing.setVisibility(View.VISIBLE);
        }else{
            holder.mTvJinxing.setVisibility(View.GONE);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listListener != null){
                    listListener.onItemClicklistener(view, dataBean);
                }
            }
        });
        holder.mIvXq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listListener != null) {
                    listListener.onDetailClicklistener(view, dataBean);
                }
            }
        });
        return view;
    }

    class ViewHolder {

        TextView mTvName;
        TextView mTvJinxing;
        TextView mTvTimef;
        ImageView mIvXq;

        ViewHolder(View view) {
        	mTvName = (TextView) view.findViewById(R.id.tv_name);
        	mTvJinxing = (TextView) view.findViewById(R.id.tv_jinxing);
        	mTvTimef = (TextView) view.findViewById(R.id.tv_timef);
        	mIvXq = (ImageView) view.findViewById(R.id.iv_xq);
        }
    }
}
