/*
 * Binds comment items into a load-more RecyclerView list and renders each one as a single text
 * line. In that line the commenter name, and for replies the replied-to name, get a
 * CustomTypefaceSpan and the sell_likeblue colour. Taps and long presses on the text go to an
 * optional RecyclerViewListener along with the item's bound position. The view-holder hooks it
 * overrides are declared by BaseLoadMoreAdapter.
 */
package com.teldeto.enterprisep.module.sellCircle.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseLoadMoreAdapter;
import com.teldeto.enterprisep.common.listener.RecyclerViewListener;
import com.teldeto.enterprisep.module.sellCircle.bean.LLAllListModel;

/**
 * 评论
 */

public class LLCommentAdapter extends BaseLoadMoreAdapter<LLAllListModel.LLAllData.LLAllList.LLAllComments> {

    /**
     * Optional. When it is null, taps are ignored, and long presses are still consumed without
     * effect.
     */
    private RecyclerViewListener listener;
    public void setListener(RecyclerViewListener listener) {
        this.listener = listener;
    }

    /**
     * Used only to resolve the highlight colour resource.
     */
    private Context mContext;

    public LLCommentAdapter(Context context, RecyclerView recyclerView) {
        super(recyclerView);
        mContext = context;

    }

    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent) {
        return new LLCommentListItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ll_comment_list, parent, false));
    }

    @Override
    public void onBindNormalViewHolder(RecyclerView.ViewHolder holder, final int position, LLAllListModel.LLAllData.LLAllList.LLAllComments data) {
        LLCommentListItemViewHolder viewHolder = (LLCommentListItemViewHolder) holder;
         // A null replied-to user means a plain comment, "name：content", in which the name and its
         // full-width colon form the only highlight.
         if(data.getReplayUserName()==null){
             String content;
             content = data.getUsername() + "：" + data.getContent();
             changeFontTextView(viewHolder.contentTextView, content, data.getUsername() + "：", "", "#093812", "#093812");
         }else {
             // Replies read "name回复replied：content". The commenter name is the first highlight,
             // and the replied-to name with its colon is the second.
             String content;
             content = data.getUsername() + "回复" + data.getReplayUserName() +"："+ data.getContent();
             changeFontTextView(viewHolder.contentTextView, content, data.getUsername(), data.getReplayUserName()+"：", "#093812", "#093812");
         }


        /**
         * 评论点击事件
         */
        viewHolder.contentTextView.setOnClickListener(new View.OnClickListener() {
            // The position used here is the one captured when this row was bound.
            @Override
            public void onClick(View v) {
                if (listener != null) {
                     listener.OnItemClickListener(v,position);
                }
            }
        });


        /**
         * 评论长按点击
         */
        viewHolder.contentTextView.setOnLongClickListener(new View.OnLongClickListener() {
            // Returning true consumes the long press, so no ordinary click is delivered after it.
            @Override
            public boolean onLongClick(View v) {

                if (listener != null) {
                    listener.OnItemLongClickListener(v,position);
                }
                return true;
            }
        });




    }

    /**
     * 拼接评论内容
     */
    private void changeFontTextView(TextView textView, String str, String boldStr1, String boldStr2, String color1, String color2) {

        // The first highlight always spans index 0 to boldStr1.length(), because both callers
        // build str starting with boldStr1.
        SpannableStringBuilder style = new SpannableStringBuilder(str);
        style.setSpan(new CustomTypefaceSpan(textView.getText().toString()), 0, boldStr1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.sell_likeblue)), 0, boldStr1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // An empty boldStr2 means there is no second highlight.
        if(boldStr2.length()!=0){
            // When both strings are equal, indexOf on str would find the first copy again, so the
            // search runs on the remainder after it. Adding boldStr1.length() turns that index
            // back into a position in str, because boldStr1 starts at index 0.
            if (boldStr2.equals(boldStr1)) {
                String str2 =str.substring(str.indexOf(boldStr1)+ boldStr1.length());
                style.setSpan(new CustomTypefaceSpan(str), boldStr1.length() + str2.indexOf(boldStr2), boldStr1.length() + str2.indexOf(boldStr2) + boldStr2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.sell_likeblue)), boldStr1.length() + str2.indexOf(boldStr2), boldStr1.length() + str2.indexOf(boldStr2) + boldStr2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // For example, with str "Ann回复Bob：hi" and boldStr2 "Bob：", indexOf gives 5, so
                // both spans cover 5 to 9.
                style.setSpan(new CustomTypefaceSpan(str), str.indexOf(boldStr2), str.indexOf(boldStr2) + boldStr2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.sell_likeblue)), str.indexOf(boldStr2), str.indexOf(boldStr2) + boldStr2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(style, TextView.BufferType.SPANNABLE);

    }





    /**
     * Holds the single comment text view from item_ll_comment_list.
     */
    class LLCommentListItemViewHolder extends RecyclerView.ViewHolder {

        private TextView contentTextView;

        public LLCommentListItemViewHolder(View itemView) {
            super(itemView);

            contentTextView = (TextView)itemView.findViewById(R.id.contentTextView);
        }
    }
}
