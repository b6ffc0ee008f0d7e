/*
 * Shows WeChat friends as tappable rows with a round avatar, a name with an optional remark, and a
 * WeChat ID. Unlike BindSuccessAdapter, the mark on each row depends on isBinding alone. Every
 * row, bound or not, forwards taps with its item and position to the BindWeChatListener the caller
 * set. setWdata swaps in a new list and redraws all rows.
 */
package com.teldeto.enterprisep.module.wechat.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.common.utils.TextUtil;
import com.teldeto.enterprisep.module.wechat.model.WeChatFriendsVM;

import java.util.List;

public class BindWeChatAdapter extends RecyclerView.Adapter<BindWeChatAdapter.ViewHolder> {

    private Context mContext;
    private List<WeChatFriendsVM.WeChatDataBean> wdata;
    private BindWeChatListener listener;


    public void setListener(BindWeChatListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the caller's list object itself, not a copy, and binds every row again.
     */
    public void setWdata(List<WeChatFriendsVM.WeChatDataBean> wdata) {
        this.wdata = wdata;
        notifyDataSetChanged();
    }


    public interface BindWeChatListener {
        void clickWithItem(Object data, int i);
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvXuanze;
        ImageView mIvHead;
        TextView mTvName;
        TextView mTvWechatid;

        ViewHolder(View itemView) {
            super(itemView);

            mIvXuanze = itemView.findViewById(R.id.iv_xuanze);
            mIvHead = itemView.findViewById(R.id.iv_head);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvWechatid = itemView.findViewById(R.id.tv_wechatid);
        }

    }

    public BindWeChatAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = View.inflate(mContext, R.layout.bind_wechat_cell, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        final WeChatFriendsVM.WeChatDataBean dataBean = wdata.get(i);

        Glide.with(mContext).load(dataBean.getFriendImg())
                .apply(RequestOptions.bitmapTransform(new CircleCrop())
                        .placeholder(R.mipmap.ic_head)).into(viewHolder.mIvHead);
        viewHolder.mTvName.setText(dataBean.getFriendName());
        // A remark that isn't blank is shown in parentheses after the name, as in "Anna(Sales)".
        if (TextUtil.isNotBlank(dataBean.getFriendRemark())){
            viewHolder.mTvName.setText(dataBean.getFriendName()+"("+dataBean.getFriendRemark()+")");
        }
        viewHolder.mTvWechatid.setText("微信号:" + dataBean.getFriendAlias());


        // isBinding "1" shows the chosen mark, and null or any other value shows the empty one.
        // Each bind sets one of the two, so a reused row never keeps an old mark.
        if (dataBean.getIsBinding() != null && dataBean.getIsBinding().equals("1")) {
            viewHolder.mIvXuanze.setImageResource(R.mipmap.bind_xuanze);
        } else {
            viewHolder.mIvXuanze.setImageResource(R.mipmap.bind_weixuan);
        }
        // Position as of this bind, passed to the listener together with the item.
        final int position = i;
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until setListener has been called; after that, no row is
                // filtered out.
                if (listener != null) {
                    listener.clickWithItem(dataBean, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return wdata != null ? wdata.size() : 0;
    }
}
