/*
 * Lists a contact's detail entries, each a name and a content line, using one row layout. Rows
 * whose model reports isPhone show message and call buttons. Both buttons read the content text,
 * check it with StringUtils.isNumber, and then pass it to SMSUtils or CallUtils, or show a toast
 * when the check fails. setDataList has to supply the list before any rows appear.
 */
package com.teldeto.enterprisep.module_phone.addressBook.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.common.utils.CallUtils;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.utils.SMSUtils;
import com.teldeto.enterprisep.common.utils.StringUtils;
import com.teldeto.enterprisep.module_phone.addressBook.bean.LLAddressBookUserInfoModel;

import java.util.List;

public class LLAddressBookUserInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    private Context mContext;

    private LLaddressBookUserOnItemListener listener;

    private List<LLAddressBookUserInfoModel> dataList;

    public interface LLaddressBookUserOnItemListener
    {
        void onItemClick(LLAddressBookUserInfoModel model, int linearId);
    }

    public LLAddressBookUserInfoAdapter(Context context)
    {
        this.mContext = context;
    }

    public void setListener(LLaddressBookUserOnItemListener listener)
    {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list reference and redraws all rows; later changes to that list show only
     * after another notify call.
     */
    public void setDataList(List<LLAddressBookUserInfoModel> dataLists)
    {
        this.dataList = dataLists;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // A single layout serves every row, so viewType is not used here.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_ll_addressbook_userinfo,parent,false);
        return new LLAddressBookViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        LLAddressBookViewHolder viewHolder = (LLAddressBookViewHolder) holder;
        final LLAddressBookUserInfoModel model = dataList.get(position);
        // Visibility is set in both branches because holders are recycled; setting only VISIBLE
        // would leave buttons showing on a non-phone row that reuses a phone row's holder.
        if (model.isPhone()) {
            viewHolder.messageRelativeLayout.setVisibility(View.VISIBLE);
            viewHolder.phoneRelativeLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.messageRelativeLayout.setVisibility(View.GONE);
            viewHolder.phoneRelativeLayout.setVisibility(View.GONE);
        }
        viewHolder.nameTextView.setText(model.getName());
        viewHolder.contentTextView.setText(model.getContent());

        // Listeners are attached again on every bind and capture this row's model, so a recycled
        // holder acts on its current entry; they are attached even when the buttons are hidden.
        viewHolder.messageRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number is checked at tap time, not at bind time, using the same content that
                // is shown in contentTextView.
                if (StringUtils.isNumber(model.getContent())) {
                    SMSUtils.send(mContext, model.getContent());
                } else {
                    MSToast.show(mContext, "请检查您的号码是否正确");
                }
            }
        });

        viewHolder.phoneRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtils.isNumber(model.getContent())) {
                    CallUtils.call(mContext, model.getContent());
                } else {
                    MSToast.show(mContext, "请检查您的号码是否正确");
                }
            }
        });
    }

    @Override
    public int getItemCount()
    {
        // A null list, before setDataList, counts as zero rows.
        return dataList != null ? dataList.size() : 0;
    }

    static class LLAddressBookViewHolder extends RecyclerView.ViewHolder {

        private TextView nameTextView;

        private TextView contentTextView;


        private RelativeLayout messageRelativeLayout;

        private RelativeLayout phoneRelativeLayout;

        public LLAddressBookViewHolder(View view)
        {
            super(view);
            nameTextView = view.findViewById(R.id.nameTextView);
            contentTextView = view.findViewById(R.id.contentTextView);
            messageRelativeLayout = view.findViewById(R.id.messageRelativeLayout);
            phoneRelativeLayout = view.findViewById(R.id.phoneRelativeLayout);
        }
    }

}
