/*
 * Binds CustomerModel entries into a load-more RecyclerView that also feeds a sticky-header
 * decoration, grouping headers by the first character of each entry's getNameSort. Each row shows
 * name, position and company, and passes the result of PhoneUtil.isStartWithLetterOrEmpty on the
 * phone to ViewUtil.gone for the phone and message icons. A progress badge takes its label from a
 * progress list cached as JSON through CacheManager. Taps, long taps and icon taps go to a
 * RecyclerViewListener that must be set before holders are created.
 */
package com.teldeto.enterprisep.module.adapter.customer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseLoadMoreAdapter;
import com.teldeto.enterprisep.common.listener.RecyclerViewListener;
import com.teldeto.enterprisep.common.tools.CacheManager;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.PhoneUtil;
import com.teldeto.enterprisep.common.utils.ViewUtil;
import com.teldeto.enterprisep.common.widget.sticky_rv.StickyRecyclerHeadersAdapter;
import com.teldeto.enterprisep.model.bean.CustomerModel;
import com.teldeto.enterprisep.model.bean.ProgressesModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 客户跟进
 */
public class CustomerFollowAdapter extends BaseLoadMoreAdapter<CustomerModel> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    private RecyclerViewListener listener;

    private Context mContext;

    public CustomerFollowAdapter(Context mContext, RecyclerView recyclerView) {
        super(recyclerView);
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup viewGroup) {
        return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.item_customer_follow, viewGroup, false));
    }

    @Override
    public void onBindNormalViewHolder(RecyclerView.ViewHolder viewHolder, int position, CustomerModel mdata) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        if (mdata == null) {
            return;
        }
        // Both icons use the same phone test, so they are treated alike.
        ViewUtil.gone(holder.iv_phone, PhoneUtil.isStartWithLetterOrEmpty(mdata.getCellPhone()));
        ViewUtil.gone(holder.iv_message, PhoneUtil.isStartWithLetterOrEmpty(mdata.getCellPhone()));
        if (!TextUtils.isEmpty(mdata.getCustomerName())) {
            holder.tv_name.setText(mdata.getCustomerName());
        } else {
            holder.tv_name.setText("");
        }

        if (!TextUtils.isEmpty(mdata.getPosition())) {
            holder.tv_major.setVisibility(View.VISIBLE);
            holder.tv_major.setText(mdata.getPosition());
        } else {
            holder.tv_major.setVisibility(View.GONE);
            holder.tv_major.setText("");
        }

        if (!TextUtils.isEmpty(mdata.getCompany())) {
            holder.tv_company.setVisibility(View.VISIBLE);
            holder.tv_company.setText(mdata.getCompany());
        } else {
            holder.tv_company.setVisibility(View.GONE);
            holder.tv_company.setText("");
        }

        // Rebuilt from the cached JSON on every bind. It stays empty when the cache is empty or
        // the parsed code is not "10000", and that hides the badge further down.
        Map map = new HashMap<>();

        // Progress values null, 0 and -1 get no badge. Any other value picks its background by
        // number alone: 5 and below use circle_blue_bg, including values under -1, and above 5 use
        // customer_circle_yellow_bg. For example, 3 takes the first and 7 the second.
        if (mdata.getProgress() != null && mdata.getProgress() != 0 && mdata.getProgress() != -1) {
            String progress = CacheManager.getProgresses();
            if (!TextUtils.isEmpty(progress)) {
                ProgressesModel model = GsonUtils.object(progress, ProgressesModel.class);
                // The parsed model and its code must not be null, since equals is called on the
                // code.
                if (model.getCode().equals("10000")) {
                    for (ProgressesModel.DataBean bean : model.getData()) {
                        map.put(bean.getId(), bean.getName());
                    }
                }
            }

            if (mdata.getProgress() <= 5) {
                holder.tv_progress.setBackgroundResource(R.drawable.circle_blue_bg);
            } else {
                holder.tv_progress.setBackgroundResource(R.drawable.customer_circle_yellow_bg);
            }

            holder.tv_progress.setVisibility(View.VISIBLE);
            // The badge stays visible only if the map holds a non-empty name for this progress
            // value. Otherwise it is hidden again and keeps its old text.
            if (!TextUtils.isEmpty((CharSequence) map.get(mdata.getProgress()))) {
                holder.tv_progress.setText((CharSequence) map.get(mdata.getProgress()));
            } else {
                holder.tv_progress.setVisibility(View.GONE);
            }
        } else {
            holder.tv_progress.setVisibility(View.GONE);
            holder.tv_progress.setText("");
        }
    }

    /**
     * Entries whose getNameSort starts with the same character share a header id, which is that
     * character's code, so the sticky decoration groups them; for example, 'A' gives 65.
     * getNameSort must be non-empty for every entry.
     */
    @Override
    public long getHeaderId(int position) {
        return mData.get(position).getNameSort().charAt(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new LetterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_letter, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LetterHolder) {
            LetterHolder letterHolder = (LetterHolder) holder;
            // The header shows the whole getNameSort string, not only the first character that
            // getHeaderId groups by. An empty value leaves the recycled header's earlier text.
            if (!TextUtils.isEmpty(mData.get(position).getNameSort())) {
                letterHolder.tv_tetter.setText(mData.get(position).getNameSort());
            }
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_tag;
        private ImageView iv_phone;
        private ImageView iv_message;
        private TextView tv_name;
        private TextView tv_major;
        private TextView tv_progress;
        private TextView tv_company;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iv_tag = (ImageView) itemView.findViewById(R.id.iv_tag);
            iv_phone = (ImageView) itemView.findViewById(R.id.iv_phone);
            iv_message = (ImageView) itemView.findViewById(R.id.iv_message);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_major = (TextView) itemView.findViewById(R.id.tv_major);
            tv_progress = (TextView) itemView.findViewById(R.id.tv_progress);
            tv_company = (TextView) itemView.findViewById(R.id.tv_company);
            // All four handlers are attached only when a listener exists at construction, and each
            // reports getAdapterPosition at click time. The long-click handler returns true,
            // consuming the event so no ordinary click follows it.
            if (listener != null) {
                itemView.setOnClickListener(v -> listener.OnItemClickListener(v, getAdapterPosition()));
                itemView.setOnLongClickListener(l -> {
                    if (listener != null) {
                        listener.OnItemLongClickListener(l, getAdapterPosition());
                    }
                    return true;
                });
                iv_phone.setOnClickListener(p -> {
                    if (listener != null) {
                        listener.OnItemChildClickListener(p, getAdapterPosition());
                    }
                });
                iv_message.setOnClickListener(m -> {
                    if (listener != null) {
                        listener.OnItemChildClickListener(m, getAdapterPosition());
                    }
                });
            }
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
