/*
 * Binds temporary meeting rooms to rows showing the room name and how many days the meeting lasts.
 * Delete and join taps go to a LinShiListener, the first with the row's id and the second with its
 * room id and the row itself. Rows are recycled through a ViewHolder kept in the view's tag, and
 * the click handlers are set again on every bind. getDateSpace turns each row's begin and dead
 * dates into the whole-day count shown in the time text.
 */
package com.teldeto.enterprisep.module.shipin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.module.shipin.bean.MettingLinShiBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class LinShiMetAdapter extends BaseAdapter {

    private List<MettingLinShiBean.DataBean> dataBeans;
    private Context mContext;

    public void setLinShiListener(LinShiListener linShiListener) {
        this.linShiListener = linShiListener;
    }

    private LinShiListener linShiListener;

    public LinShiMetAdapter(List<MettingLinShiBean.DataBean> dataBeans, Context context) {

        // The list is kept as given and must not be null, because getCount reads its size without
        // a check.
        this.dataBeans = dataBeans;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return dataBeans.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0 for every row, so rows are identified only
        // through the listener's arguments.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and its holder stored in the tag only when no view is recycled;
        // otherwise the holder is taken back from the tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.metting_linshihuiyi, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mTvTitle.setText("会议室编号：" + dataBeans.get(position).getName());
        try {
            // Shows the day count, "天", four tabs and the raw dead date; if either date fails to
            // parse, the exception is printed and the time text keeps whatever it held before.
            holder.mTvTime.setText("会议有效期：" + getDateSpace(dataBeans.get(position).getBegindate(), dataBeans.get(position).getDeaddate()) + "天" + "\t\t\t\t" + dataBeans.get(position).getDeaddate());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The handlers are replaced on each bind so that a recycled view reports the position it
        // shows now, not the one it was first built for.
        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linShiListener != null) {
                    // Only the row's id goes to delMetting; the adapter does not remove the row
                    // itself.
                    linShiListener.delMetting(dataBeans.get(position).getId());
                }
            }
        });
        holder.mTvRuhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linShiListener != null) {
                    linShiListener.ruhuiClick(dataBeans.get(position).getRoomId(), dataBeans.get(position));
                }
            }
        });

        return convertView;
    }

    /**
     * Returns the whole days from date1 to date2, both read with the yyyy-MM-dd pattern;
     * parse(String) ignores any text after the date, and a date it cannot read throws
     * ParseException to the caller. Example: a begin on the 1st and an end on the 31st of the same
     * month gives 30, and a dead date before the begin date gives a negative count.
     */
    public int getDateSpace(String date1, String date2) throws ParseException {
        //这里返回的是一个long型的时间值,这个方法本身在1970年的1月1号开始计算
        Calendar calendar = Calendar.getInstance();
        Calendar calendar1 = Calendar.getInstance();
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        calendar.setTime(sf.parse(date1));
        calendar1.setTime(sf.parse(date2));

        // Hours, minutes and seconds are cleared on both sides so only the calendar day counts.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar1.set(Calendar.HOUR_OF_DAY, 0);
        calendar1.set(Calendar.MINUTE, 0);
        calendar1.set(Calendar.SECOND, 0);

        // Each side gets its zone and daylight-saving offsets, so a clock change does not shorten
        // a day, and is cut to whole seconds as an int before subtracting. Dividing by 3600 and
        // then 24 (86400 s per day) truncates toward zero.
        int time = (int) ((calendar1.getTime().getTime() + calendar1.get(Calendar.ZONE_OFFSET) + calendar1.get(Calendar.DST_OFFSET)) / 1000)
                - (int) ((calendar.getTime().getTime() + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / 1000);
        // Example: 2,592,000 seconds / 3600 = 720 hours, and 720 / 24 = 30 days; 129,600 seconds,
        // a day and a half, gives 1.
        int i = time / 3600 / 24;
        return i;

    }

    class ViewHolder {
        TextView mDelete;
        TextView mTvTitle;
        TextView mTvTime;
        LinearLayout mLlmsgShow;
        TextView mTvRuhui;

        ViewHolder(View inflate) {
            mDelete = (TextView) inflate.findViewById(R.id.delete);
            mTvTitle = (TextView) inflate.findViewById(R.id.tv_title);
            mTvTime = (TextView) inflate.findViewById(R.id.tv_time);
            mLlmsgShow = (LinearLayout) inflate.findViewById(R.id.llmsg_show);
            mTvRuhui = (TextView) inflate.findViewById(R.id.tv_ruhui);

        }
    }

    /**
     * delMetting receives the row's id; ruhuiClick receives the row's room id and the whole row.
     */
    public interface LinShiListener {
        void delMetting(String id);

        void ruhuiClick(int roomId, MettingLinShiBean.DataBean dataBean);
    }
}
