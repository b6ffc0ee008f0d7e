/*
 * Binds clue search results into RecyclerView rows and reports taps by adapter position through
 * two listener interfaces. The list starts empty and is replaced as a whole by update.
 * onBindViewHolder reads each DataBean and blanks missing text. It masks the phone through
 * UtilsString.replacePhone, masks the contact name by hand, and hides two fields these results do
 * not fill. Listeners are looked up at tap time, so they can be set before or after rows exist.
 * The close icon's visibility, however, is decided at bind time.
 */
package com.teldeto.enterprisep.module.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.common.utils.UtilsString;
import com.teldeto.enterprisep.model.bean.ContactsListModel;

import java.util.ArrayList;

/**
 * 线索搜索结果列表（searchClueByCondition 的返回）：公司、地址、打码的联系人和电话、职位。
 * 行点击报告 OnItemClickListener，行内叉号报告 OnChildClickListener（标记不感兴趣）。
 */
public class SearchClueAdapter extends RecyclerView.Adapter<SearchClueAdapter.ViewHolder> {
    /**
     * Replaced by reference in update, so positions passed to the listeners index straight into
     * the caller's list.
     */
    private ArrayList<ContactsListModel.DataBean> mData;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private OnChildClickListener mOnChildClickListener;

    public SearchClueAdapter(Context context) {
        mData = new ArrayList<>();
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_clue, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ContactsListModel.DataBean model = mData.get(position);
        holder.companyNameTV.setText(!TextUtils.isEmpty(model.getClueEntryComName()) ? model.getClueEntryComName() : "");
        holder.dizhiTV.setText(!TextUtils.isEmpty(model.getComAddress()) ? model.getComAddress() : "");
        // An empty phone skips the masking call and shows blank.
        holder.phoneTV.setText(!TextUtils.isEmpty(model.getClueEntryCellphone()) ? UtilsString.replacePhone(model.getClueEntryCellphone()) : "");
        // 姓名只显示第一个字，其后为 **
        String name = model.getClueEntryName();
        if (TextUtils.isEmpty(name)) {
            holder.nameTV.setText("");
        } else if (name.length() > 1) {
            // For example, 王小明 becomes 王**. A one-character name takes the next branch and is
            // shown as it is, so masking never hides the whole name.
            holder.nameTV.setText(name.substring(0, 1) + "**");
        } else {
            holder.nameTV.setText(name);
        }
        holder.zhiweiTV.setText(!TextUtils.isEmpty(model.getClueEntryMajor()) ? model.getClueEntryMajor() : "");
        // 这类结果没有下载次数和距离
        holder.xiazailiangTV.setVisibility(View.GONE);
        holder.juliTV.setVisibility(View.GONE);
        // Checked at bind time. If the child listener is set after rows are shown, the icon stays
        // hidden until those rows are bound again, for example by update.
        holder.cuohaonIV.setVisibility(mOnChildClickListener != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * 保存传入的列表本身（不复制），调用方之后按位置删除时与列表保持一致
     */
    public void update(ArrayList<ContactsListModel.DataBean> list) {
        mData = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        mOnChildClickListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView companyNameTV, juliTV, nameTV, phoneTV, zhiweiTV, xiazailiangTV, dizhiTV;
        private ImageView cuohaonIV;

        public ViewHolder(View itemView) {
            super(itemView);
            companyNameTV = (TextView) itemView.findViewById(R.id.companyNameTV);
            juliTV = (TextView) itemView.findViewById(R.id.juliTV);
            nameTV = (TextView) itemView.findViewById(R.id.nameTV);
            phoneTV = (TextView) itemView.findViewById(R.id.phoneTV);
            zhiweiTV = (TextView) itemView.findViewById(R.id.zhiweiTV);
            xiazailiangTV = (TextView) itemView.findViewById(R.id.xiazailiangTV);
            dizhiTV = (TextView) itemView.findViewById(R.id.dizhiTV);
            cuohaonIV = (ImageView) itemView.findViewById(R.id.cuohaonIV);
            itemView.setOnClickListener(v -> {
                // NO_POSITION means the row was removed or the data changed before layout caught
                // up. Such taps are dropped rather than reported with an index that no longer
                // matches the list.
                if (mOnItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(v, getAdapterPosition());
                }
            });
            // The close icon has its own click listener and takes the click itself, so a tap on it
            // fires only onChildClick and not the row click.
            cuohaonIV.setOnClickListener(v -> {
                if (mOnChildClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mOnChildClickListener.onChildClick(v, getAdapterPosition());
                }
            });
        }
    }

    /**
     * Receives the adapter position of a tapped row, which matches the index in the list last
     * given to update.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnChildClickListener {
        void onChildClick(View view, int position);
    }
}
