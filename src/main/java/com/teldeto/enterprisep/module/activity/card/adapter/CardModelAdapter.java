/*
 * Lists card background templates as selectable thumbnails. Each Cardbg_Modle supplies a drawable
 * resource id and an isSelect flag, and binding shows the thumbnail plus a check mark on selected
 * entries. Row taps reach the RecyclerViewListener only if setListener ran before the holder was
 * created, because the holder reads the field in its constructor.
 */
package com.teldeto.enterprisep.module.activity.card.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseLoadMoreAdapter;
import com.teldeto.enterprisep.common.listener.RecyclerViewListener;
import com.teldeto.enterprisep.model.bean.Cardbg_Modle;

/**
 * ================================================
 * 描    述：名片背景模板Adapter
 * ================================================
 */
public class CardModelAdapter extends BaseLoadMoreAdapter<Cardbg_Modle> {
    private Context mContext;
    private RecyclerViewListener listener;

    public CardModelAdapter(Context context, RecyclerView recyclerView) {
        super(recyclerView);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cardmodel, parent, false));
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_cardmodel, ic_ok;

        public ItemViewHolder(View itemView) {
            super(itemView);
            if (listener != null) {
                itemView.setOnClickListener((View v) -> {
                    listener.OnItemClickListener(v, getAdapterPosition());
                });
            }

            iv_cardmodel = (ImageView) itemView.findViewById(R.id.iv_cardmodel);
            ic_ok = (ImageView) itemView.findViewById(R.id.ic_ok);
        }
    }

    @Override
    public void onBindNormalViewHolder(RecyclerView.ViewHolder holder, int position, Cardbg_Modle item) {
        ItemViewHolder viewHolder = ((ItemViewHolder) holder);
        if (null == item) {
            return;
        }
        // The model is read from mData by position rather than from the item parameter. The check
        // mark is set in both branches, VISIBLE or GONE, so a recycled row never keeps a mark from
        // an earlier entry.
        if (mData.get(position).isSelect) {
            viewHolder.ic_ok.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ic_ok.setVisibility(View.GONE);
        }

        // The drawable is resolved from the resource id through mContext, the context passed to
        // the constructor.
        viewHolder.iv_cardmodel.setImageDrawable(ContextCompat.getDrawable(mContext, mData.get(position).resid));
    }

    public void setListener(RecyclerViewListener listener) {
        this.listener = listener;
    }
}
