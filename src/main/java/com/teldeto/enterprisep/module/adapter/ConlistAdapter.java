/*
 * Shows contact rows in a RecyclerView through BaseLoadMoreAdapter. The base class holds mData and
 * calls the create and bind hooks for normal rows. Each row shows the clue entry's name and major
 * and its cellphone passed through UtilsString.replacePhone. A tap on the whole row or on the
 * tv_boda image goes to one RecyclerViewListener, along with the row's adapter position.
 */
package com.teldeto.enterprisep.module.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseLoadMoreAdapter;
import com.teldeto.enterprisep.common.listener.RecyclerViewListener;
import com.teldeto.enterprisep.common.utils.UtilsString;
import com.teldeto.enterprisep.model.bean.ContactsListModel;

public class ConlistAdapter extends BaseLoadMoreAdapter<ContactsListModel.DataBean> {

    private Context mContext;

    /**
     * Call this before rows are created: a holder wires the whole-row click only if a listener
     * already exists when it is built, while the image click checks for the listener at tap time.
     */
    public void setListener(RecyclerViewListener listener) {
        this.listener = listener;
    }

    private RecyclerViewListener listener;

    public ConlistAdapter(RecyclerView view, Context mContext) {
        super(view);
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup viewGroup) {
        // Inflating with a null parent means the inflater does not apply the cell root's layout
        // parameters from XML.
        return new ConlistAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.contactslist_cell, null));
    }

    @Override
    public void onBindNormalViewHolder(RecyclerView.ViewHolder holder, int position, ContactsListModel.DataBean contactsModel) {
        ViewHolder viewHolder = (ViewHolder) holder;

        // The texts are read from mData at the given position; the contactsModel argument is not
        // used.
        viewHolder.mTvName.setText(mData.get(position).getClueEntryName());
        viewHolder.mTvPosition.setText(mData.get(position).getClueEntryMajor());
        //改变手机号
        viewHolder.mTvPhone.setText(UtilsString.replacePhone(mData.get(position).getClueEntryCellphone()));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTvName;
        TextView mTvPosition;
        ImageView mTvBoda;
        TextView mTvPhone;

        ViewHolder(View itemView) {
            super(itemView);
            if (listener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getAdapterPosition gives RecyclerView.NO_POSITION (-1) if the holder is
                        // no longer bound, and that value is passed on unchanged.
                        listener.OnItemClickListener(view, getAdapterPosition());
                    }
                });
            }

            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvPosition = (TextView) itemView.findViewById(R.id.tv_position);
            mTvBoda = (ImageView) itemView.findViewById(R.id.tv_boda);
            mTvPhone = (TextView) itemView.findViewById(R.id.tv_phone);
            mTvBoda.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Fires for the image only; a tap on it does not also trigger the
                        // whole-row listener.
                        listener.OnItemChildClickListener(v, getAdapterPosition());
                    }
                }
            });
        }
    }
}
