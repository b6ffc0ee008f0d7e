/*
 * Shows WeChat friends as selectable rows with a selection mark, a round avatar, a name and a
 * WeChat ID. Rows come from setWdata, and taps go to a BindWeChatListener. Friends already bound
 * (isBinding "1") appear greyed with a bound tag and ignore taps. Because rows are reused, each
 * ViewHolder records its name colour and tag visibility when created, so a reused row that showed
 * a bound friend can be put back.
 */
package com.teldeto.enterprisep.module.wechat.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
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

public class BindSuccessAdapter extends RecyclerView.Adapter<BindSuccessAdapter.ViewHolder> {

    private Context mContext;
    private List<WeChatFriendsVM.WeChatDataBean> wdata;
    private BindWeChatListener listener;

    public void setListener(BindWeChatListener listener) {
        this.listener = listener;
    }


    public interface BindWeChatListener {
        void clickWithItem(Object data, int i);
    }

    public void setWdata(List<WeChatFriendsVM.WeChatDataBean> wdata) {
        this.wdata = wdata;
        notifyDataSetChanged();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvXuanze;
        ImageView mIvHead;
        TextView mTvName;
        TextView mTvWechatid;
        TextView mTvYbd;
        /**
         * Default name colours from the layout, restored when a reused row shows an unbound
         * friend.
         */
        ColorStateList mNameColors;
        /**
         * Tag visibility as inflated, restored in the same case.
         */
        int mYbdVisibility;

        ViewHolder(View itemView) {
            super(itemView);

            mIvXuanze = itemView.findViewById(R.id.iv_xuanze);
            mIvHead = itemView.findViewById(R.id.iv_head);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvWechatid = itemView.findViewById(R.id.tv_wechatid);
            mTvYbd = itemView.findViewById(R.id.tv_ybd);
            mNameColors = mTvName.getTextColors();
            mYbdVisibility = mTvYbd.getVisibility();
        }

    }

    public BindSuccessAdapter(Context context) {
        this.mContext = context;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = View.inflate(mContext, R.layout.bind_wechat_cell, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        final WeChatFriendsVM.WeChatDataBean dataBean = wdata.get(i);

        Glide.with(mContext).load(dataBean.getFriendImg())
                .apply(RequestOptions.bitmapTransform(new CircleCrop())
                        .placeholder(R.mipmap.ic_head)).into(viewHolder.mIvHead);
        viewHolder.mTvName.setText(dataBean.getFriendName());
        if (TextUtil.isNotBlank(dataBean.getFriendRemark())) {
            viewHolder.mTvName.setText(dataBean.getFriendName() + "(" + dataBean.getFriendRemark() + ")");
        }
        viewHolder.mTvWechatid.setText("微信号:" + dataBean.getFriendAlias());

        // A selected value of 1 shows the chosen mark; any other value shows the empty one.
        if (dataBean.getSelected() == 1) {
            viewHolder.mIvXuanze.setImageResource(R.mipmap.bind_xuanze);
        } else {
            viewHolder.mIvXuanze.setImageResource(R.mipmap.bind_weixuan);
        }
        // Runs after the selection check, so a bound friend's mark replaces it whatever
        // getSelected returns.
        if (dataBean.getIsBinding()!=null&&dataBean.getIsBinding().equals("1")) {
            viewHolder.mIvXuanze.setImageResource(R.mipmap.biaoji_yixuanze);
            viewHolder.mTvName.setTextColor(Color.parseColor("#B9C0C9"));
            viewHolder.mTvYbd.setVisibility(View.VISIBLE);
            viewHolder.itemView.setOnClickListener(null);
        } else {
            // Both the colour and the tag must be reset here; otherwise a reused row keeps the
            // greyed look of the bound friend it showed before.
            viewHolder.mTvName.setTextColor(viewHolder.mNameColors);
            viewHolder.mTvYbd.setVisibility(viewHolder.mYbdVisibility);
        }

        // Set on every row, bound ones included; only the check inside stops taps on bound
        // friends.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comparison is null-safe: a null isBinding counts as not bound, so that row
                // forwards its taps.
                if (listener != null&&!"1".equals(dataBean.getIsBinding())) {
                    listener.clickWithItem(dataBean, i);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // Zero rows until setWdata supplies a list.
        return wdata != null ? wdata.size() : 0;
    }
}
