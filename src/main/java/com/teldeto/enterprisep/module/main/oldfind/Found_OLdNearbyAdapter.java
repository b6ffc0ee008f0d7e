/*
 * Binds Clue_Model rows into the item_main_found layout for a load-more list built on
 * BaseLoadMoreAdapter, which passes each row's model to onBindNormalViewHolder. Binding fills each
 * text field, falling back to an empty string. It shortens the contact name to its first character
 * plus "**", colours the download count and turns a distance in metres into a bucketed label
 * through getDistance. The inner ItemViewHolder reads the adapter's listener field and reports row
 * clicks and delete-icon clicks with the holder's current adapter position.
 */
package com.teldeto.enterprisep.module.main.oldfind;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseLoadMoreAdapter;
import com.teldeto.enterprisep.common.listener.RecyclerViewListener;
import com.teldeto.enterprisep.common.utils.UtilsString;
import com.teldeto.enterprisep.model.bean.Clue_Model;

public class Found_OLdNearbyAdapter extends BaseLoadMoreAdapter<Clue_Model> {

    /**
     * This is used to inflate rows and to read colours and drawables, and the constructor only
     * accepts a FragmentActivity.
     */
    private Context mContext;
    private RecyclerViewListener listener;

    public Found_OLdNearbyAdapter(FragmentActivity context, RecyclerView recyclerView) {
        super(recyclerView);
        mContext = context;
    }

    /**
     * Set this before any row is created, because of how ItemViewHolder's constructor treats the
     * listener.
     */
    public void setListener(RecyclerViewListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent) {
        return new Found_OLdNearbyAdapter.ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_main_found, parent, false));
    }

    @Override
    public void onBindNormalViewHolder(RecyclerView.ViewHolder holder, int position, Clue_Model model) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        itemHolder.v_line.setBackgroundColor(mContext.getResources().getColor(R.color.lanse));
        itemHolder.iv_icon_map.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.com_dingwei_xiao));
        // Both branches set the field, so a recycled holder never shows text left over from the
        // row it showed before.
        if (!TextUtils.isEmpty(model.clueEntryComName)) {
            itemHolder.tv_company.setText(model.clueEntryComName.toString());
        } else {
            itemHolder.tv_company.setText("");
        }

        if (!TextUtils.isEmpty(model.comAddress)) {
            itemHolder.tv_address.setText(model.comAddress.toString());
        } else {
            itemHolder.tv_address.setText("");
        }

        if (!TextUtils.isEmpty(model.clueEntryCellphone)) {
            itemHolder.tv_phone.setText(UtilsString.replacePhone(model.clueEntryCellphone));
        } else {
            itemHolder.tv_phone.setText("");
        }

        if (!TextUtils.isEmpty(model.clueEntryName)) {
            // A name longer than one character shows only its first character followed by "**",
            // and a one-character name is shown whole.
            if (model.clueEntryName.length() > 1) {
                String name = model.clueEntryName.substring(0, 1);
                itemHolder.tv_name.setText(name + "**");
            } else {
                itemHolder.tv_name.setText(model.clueEntryName);
            }
        } else {
            itemHolder.tv_name.setText("");
        }

        if (!TextUtils.isEmpty(model.clueEntryMajor)) {
            itemHolder.tv_position.setText(model.clueEntryMajor.toString());
        } else {
            itemHolder.tv_position.setText("");
        }

        // The prefix is five characters (four plus the full-width colon), so the span from index 5
        // to the end colours only the number. For example, a count of 12 gives a seven-character
        // string, and only indices 5 and 6 are coloured.
        String displayText = "下载次数：" + model.downloadCount;
        SpannableStringBuilder ssb = new SpannableStringBuilder(displayText);
        ssb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.lanse)),
                5, displayText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        itemHolder.tv_downloadcount.setText(ssb);
        /**
         * 是否显示 距离
         * 0 为不显示
         * 1 为显示
         */
        if (model.getIsShowDistance() == 1) {
            itemHolder.tv_distance.setVisibility(View.VISIBLE);
        } else {
            itemHolder.tv_distance.setVisibility(View.GONE);
        }
        // The text is set whether the view is visible or gone, and any getIsShowDistance value
        // other than 1 hides it.
        itemHolder.tv_distance.setText(getDistance(model.distance));
    }

    /**
     * 获取距离
     *
     * @param d 距离（米）
     */
    private String getDistance(int d) {
        // Buckets metres into a label: below 500 (negatives included) gives "500米之内", 500–999
        // gives "1公里之内", 1000–9999 gives kilometres with one decimal, 10000–29999 gives whole
        // kilometres, and 30000 or more gives "大于30公里".
        String distance = "";
        if (d < 500) {
            distance = "500米之内";
        } else if (d >= 500 && d < 1000) {
            distance = "1公里之内";
        } else if (d >= 1000 && d < 10000) {
            // The first two digits of a four-digit value become kilometres and tenths, truncated
            // rather than rounded, so d = 2380 gives "2.3公里之内".
            String dis = d + "";
            distance = dis.substring(0, 1) + "." + dis.substring(1, 2) + "公里之内";
        } else if (d >= 10000 && d < 30000) {
            // Integer division drops the remainder, so d = 15600 gives "15公里之内".
            distance = d / 1000 + "公里之内";
        } else {
            distance = "大于30公里";
        }
        return distance;
    }

    /**
     * The class is non-static so that it can read the adapter's listener field.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private View v_line;
        private ImageView iv_delete;
        private ImageView iv_icon_map;
        private TextView tv_company;
        private TextView tv_distance;
        private TextView tv_name;
        private TextView tv_phone;
        private TextView tv_position;
        private TextView tv_address;
        private TextView tv_downloadcount;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // The listener is checked only once, here, so a listener set after this holder was
            // built never receives row clicks from it.
            if (listener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, so it follows inserts and removals
                        // made after binding.
                        listener.OnItemClickListener(v, getAdapterPosition());
                    }
                });
            }

            v_line = itemView.findViewById(R.id.v_line);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
            iv_icon_map = (ImageView) itemView.findViewById(R.id.iv_icon_map);
            tv_company = (TextView) itemView.findViewById(R.id.tv_company);
            tv_distance = (TextView) itemView.findViewById(R.id.tv_distance);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_phone = (TextView) itemView.findViewById(R.id.tv_phone);
            tv_position = (TextView) itemView.findViewById(R.id.tv_position);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            tv_downloadcount = (TextView) itemView.findViewById(R.id.tv_downloadcount);

            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the row click, the listener is checked on every click, so a listener
                    // set later still gets delete-icon clicks.
                    if (listener != null) {
                        listener.OnItemChildClickListener(v, getAdapterPosition());
                    }
                }
            });
        }
    }

}
