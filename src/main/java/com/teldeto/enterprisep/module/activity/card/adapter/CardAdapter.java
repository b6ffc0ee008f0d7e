/*
 * Shows a paged list of user business cards in a RecyclerView: the load-more base adapter inflates
 * item_card rows through onCreateNormalViewHolder and passes each Card_Model to
 * onBindNormalViewHolder, which fills the avatar, name, position, phone, company and edit time.
 * Click handling goes through a RecyclerViewListener held in a field. Each ItemViewHolder reads
 * that field once, in its constructor, so setListener has to be called before rows are created.
 * Whole-row taps go to OnItemClickListener, while taps on the details area, the QR text and the
 * share text go to OnItemChildClickListener.
 */
package com.teldeto.enterprisep.module.activity.card.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseLoadMoreAdapter;
import com.teldeto.enterprisep.common.constant.RequestPathConfig;
import com.teldeto.enterprisep.common.listener.RecyclerViewListener;
import com.teldeto.enterprisep.model.bean.Card_Model;

/**
 * ================================================
 * 描    述：用户名片Adapter
 * ================================================
 */
public class CardAdapter extends BaseLoadMoreAdapter<Card_Model> {
    private Context mContext;
    private RecyclerViewListener listener;

    public CardAdapter(Context context, RecyclerView recyclerView) {
        super(recyclerView);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card, parent, false));
    }

    /**
     * Holds the views of one card row and wires its clicks. Listeners are attached only if the
     * adapter's listener was already set when this holder was built; holders made earlier never
     * get them.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_time, tv_name, tv_positon, tv_phone, tv_company;
        public TextView tv_qr, tv_share;
        public RelativeLayout rl_details;
        private ImageView iv_head_card;
        public ItemViewHolder(View itemView) {
            super(itemView);

            rl_details = (RelativeLayout) itemView.findViewById(R.id.rl_details);
            iv_head_card = (ImageView) itemView.findViewById(R.id.iv_head_card);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_positon = (TextView) itemView.findViewById(R.id.tv_positon);
            tv_phone = (TextView) itemView.findViewById(R.id.tv_phone);
            tv_company = (TextView) itemView.findViewById(R.id.tv_company);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);

            tv_qr = (TextView) itemView.findViewById(R.id.tv_qr);
            tv_share = (TextView) itemView.findViewById(R.id.tv_share);

            if (listener != null) {
                itemView.setOnClickListener((View v) -> {
                    // getAdapterPosition is read at click time, so the position follows later
                    // inserts and removals, and it can be RecyclerView.NO_POSITION (-1) while the
                    // row is being removed.
                    listener.OnItemClickListener(v, getAdapterPosition());
                });
            }
            if (listener != null) {
                rl_details.setOnClickListener((View v) -> {
                    // One child callback serves three views, so receivers tell them apart by the
                    // view passed in, for example its id.
                    listener.OnItemChildClickListener(v, getAdapterPosition());
                });
                tv_qr.setOnClickListener((View v) -> {
                    listener.OnItemChildClickListener(v, getAdapterPosition());
                });
                tv_share.setOnClickListener((View v) -> {
                    listener.OnItemChildClickListener(v, getAdapterPosition());
                });
            }
        }
    }

    @Override
    public void onBindNormalViewHolder(RecyclerView.ViewHolder holder, int position, Card_Model item) {
        ItemViewHolder viewHolder = ((ItemViewHolder) holder);
        // A null item is skipped without changing any view of the row.
        if (null == item) {
            return;
        }

        // RequestPathConfig.getImageURL turns the stored avatar path into a loadable address, and
        // Glide loads it with the application context; an empty path skips loading.
        if(!TextUtils.isEmpty(item.getHeadPicUrl())) {
            Glide.with(App.getmContext()).load(RequestPathConfig.getImageURL(item.getHeadPicUrl()))
                    .into(viewHolder.iv_head_card);
        }
        // Each text is set either to the model value or to an empty string, so a recycled row
        // never keeps text from the card it showed before.
        if(!TextUtils.isEmpty(item.getName())) {
            viewHolder.tv_name.setText(item.getName());
        } else {
            viewHolder.tv_name.setText("");
        }
        if(!TextUtils.isEmpty(item.getMajor())) {
            viewHolder.tv_positon.setText(item.getMajor());
        } else {
            viewHolder.tv_positon.setText("");
        }
        if(!TextUtils.isEmpty(item.getCellphone())) {
            viewHolder.tv_phone.setText(item.getCellphone());
        } else {
            viewHolder.tv_phone.setText("");
        }
        if(!TextUtils.isEmpty(item.getCompanyName())) {
            viewHolder.tv_company.setText(item.getCompanyName());
        } else {
            viewHolder.tv_company.setText("");
        }
        if(!TextUtils.isEmpty(item.getEditTime())) {
            viewHolder.tv_time.setText(item.getEditTime());
        } else {
            viewHolder.tv_time.setText("");
        }
    }

    public void setListener(RecyclerViewListener listener) {
        this.listener = listener;
    }
}
