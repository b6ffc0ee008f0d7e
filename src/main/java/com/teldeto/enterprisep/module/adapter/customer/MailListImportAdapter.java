/*
 * Binds phone contacts from BaseLoadMoreAdapter's mData into item_mail_list_import rows and, as a
 * StickyRecyclerHeadersAdapter, supplies letter headers built from widget_letter. getHeaderId
 * decides which rows share a header, onCreateHeaderViewHolder builds the header view, and
 * onBindHeaderViewHolder writes the text into it. The adapter only reads isSelect; the screen that
 * gets the row tap changes the model and rebinds, and the checkbox then follows the model.
 */
package com.teldeto.enterprisep.module.adapter.customer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseLoadMoreAdapter;
import com.teldeto.enterprisep.common.listener.RecyclerViewListener;
import com.teldeto.enterprisep.common.widget.sticky_rv.StickyRecyclerHeadersAdapter;
import com.teldeto.enterprisep.model.bean.MailList_Model;

/**
 * 通讯录导入: one row per phone contact with its selection mark, grouped under sticky letter
 * headers by nameSort. A tap on a row reports its position; the screen flips the selection.
 */
public class MailListImportAdapter extends BaseLoadMoreAdapter<MailList_Model> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    /**
     * Null until setListener is called; row taps before that are ignored.
     */
    private RecyclerViewListener listener;

    private Context mContext;

    public MailListImportAdapter(Context mContext, RecyclerView recyclerView) {
        super(recyclerView);
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup viewGroup) {
        return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.item_mail_list_import, viewGroup, false));
    }

    @Override
    public void onBindNormalViewHolder(RecyclerView.ViewHolder viewHolder, int position, MailList_Model mdata) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        if (mdata == null) {
            return;
        }
        holder.tv_name.setText(!TextUtils.isEmpty(mdata.getName()) ? mdata.getName() : "");
        holder.tv_phone.setText(!TextUtils.isEmpty(mdata.getCellPhone()) ? mdata.getCellPhone() : "");
        // Set on every bind, so a recycled row never keeps another contact's check state.
        holder.cb_select.setChecked(mdata.isSelect());
    }

    @Override
    public long getHeaderId(int position) {
        // A position at or beyond mData.size(), or a contact with no nameSort, gets -1, so those
        // rows do not join any letter group.
        if (position >= mData.size() || TextUtils.isEmpty(mData.get(position).getNameSort())) {
            return -1;
        }
        // The id is the numeric value of the first char, so every nameSort that starts with the
        // same char shares one header. For example, "ZHANG" and "ZHAO" both give 'Z' (90), while
        // lower-case "zhang" gives 122 and falls under a separate header.
        return mData.get(position).getNameSort().charAt(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new LetterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_letter, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header text is the full nameSort of the row at that position, not just its first
        // char; with no nameSort the header view keeps its old text.
        if (holder instanceof LetterHolder && position < mData.size()
                && !TextUtils.isEmpty(mData.get(position).getNameSort())) {
            ((LetterHolder) holder).tv_tetter.setText(mData.get(position).getNameSort());
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_phone;
        private CheckBox cb_select;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_phone = (TextView) itemView.findViewById(R.id.tv_phone);
            cb_select = (CheckBox) itemView.findViewById(R.id.cb_select);
            // Reports getAdapterPosition at tap time, so a row that moved after binding still
            // reports where it is now.
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.OnItemClickListener(v, getAdapterPosition());
                }
            });
        }
    }

    class LetterHolder extends RecyclerView.ViewHolder {
        private TextView tv_tetter;

        public LetterHolder(View itemView) {
            super(itemView);
            tv_tetter = (TextView) itemView.findViewById(R.id.tv_tetter);
        }
    }

    public void setListener(RecyclerViewListener listener) {
        this.listener = listener;
    }
}
