/*
 * Shows bound WeChat friends as rows with a round avatar, a display name, a WeChat ID and an
 * unbind button. The activity passes its list through setDataBean and registers an
 * unBindFriendListener. Tapping a row's unbind button reports that row's DataBean and position to
 * the listener, which decides what happens next.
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
import com.teldeto.enterprisep.module.wechat.model.WeChatBindedVM;

import java.util.List;

public class BindFriendAdapter extends RecyclerView.Adapter<BindFriendAdapter.ViewHolder> {
    private Context mContext;
    private List<WeChatBindedVM.DataBean> dataBeans;
    private unBindFriendListener listener;

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mIvHead;
        TextView mTvName;
        TextView mTvTime;
        TextView mTvJiebang;

        ViewHolder(View itemView) {
            super(itemView);
            mIvHead = itemView.findViewById(R.id.iv_head);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvJiebang = itemView.findViewById(R.id.tv_jiebang);

        }

    }

    public BindFriendAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the caller's list object, not a copy, and redraws every row, so later changes to that
     * list appear after the next notify.
     */
    public void setDataBean(List<WeChatBindedVM.DataBean> dataBeans) {
        this.dataBeans = dataBeans;
        notifyDataSetChanged();
    }

    public void setListener(unBindFriendListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = View.inflate(mContext, R.layout.bind_wechat_friend, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        // Position as of this bind; the click listener below passes it on along with the item.
        final WeChatBindedVM.DataBean dataBean = dataBeans.get(i);

        // CircleCrop makes the avatar round, and ic_head shows while the image loads.
        Glide.with(mContext).load(dataBean.getFriendImg())
                .apply(RequestOptions.bitmapTransform(new CircleCrop())
                        .placeholder(R.mipmap.ic_head)).into(viewHolder.mIvHead);
        viewHolder.mTvName.setText(dataBean.getFriendName());
        // A non-blank remark is added in parentheses, so name Anna with remark Sales gives
        // "Anna(Sales)".
        if (TextUtil.isNotBlank(dataBean.getFriendRemark())){
            viewHolder.mTvName.setText(dataBean.getFriendName()+"("+dataBean.getFriendRemark()+")");
        }
        viewHolder.mTvTime.setText("微信号:"+dataBean.getFriendAlias());
        viewHolder.mTvJiebang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are dropped until setListener has been called.
                if (listener != null) {
                    listener.clickWithItem(dataBean, i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Until setDataBean first runs the list is null, so the list shows no rows.
        return dataBeans == null ? 0 : dataBeans.size();
    }


    /**
     * Receives the row's DataBean as an Object, so callers cast it back.
     */
    public interface unBindFriendListener {
        void clickWithItem(Object data, int i);
    }
}
