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
 * 客户搜索结果: rows grouped under sticky letter headers by the first character of nameSort; the
 * row and its phone / message icons report to the listener with the row's position.
 */
public class CustomerScreenResultAdapter extends BaseLoadMoreAdapter<CustomerModel> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    private RecyclerViewListener listener;

    private Context mContext;

    public CustomerScreenResultAdapter(Context mContext, RecyclerView recyclerView) {
        super(recyclerView);
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup viewGroup) {
        return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.item_p_screen_result, viewGroup, false));
    }

    @Override
    public void onBindNormalViewHolder(RecyclerView.ViewHolder viewHolder, int position, CustomerModel mdata) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        if (mdata == null) {
            return;
        }
        ViewUtil.gone(holder.iv_phone, PhoneUtil.isStartWithLetterOrEmpty(mdata.getCellPhone()));
        ViewUtil.gone(holder.iv_message, PhoneUtil.isStartWithLetterOrEmpty(mdata.getCellPhone()));
        holder.tv_name.setText(!TextUtils.isEmpty(mdata.getCustomerName()) ? mdata.getCustomerName() : "");
        holder.tv_major.setText(!TextUtils.isEmpty(mdata.getPosition()) ? mdata.getPosition() : "");
        if (!TextUtils.isEmpty(mdata.getCompany())) {
            holder.tv_company.setVisibility(View.VISIBLE);
            holder.tv_company.setText(mdata.getCompany());
        } else {
            holder.tv_company.setVisibility(View.GONE);
            holder.tv_company.setText("");
        }

        // 进度名称取自缓存的进度配置; 0、-1 和空表示没有进度
        Map<Integer, String> map = new HashMap<>();
        if (mdata.getProgress() != null && mdata.getProgress() != 0 && mdata.getProgress() != -1) {
            String progress = CacheManager.getProgresses();
            if (!TextUtils.isEmpty(progress)) {
                ProgressesModel model = GsonUtils.object(progress, ProgressesModel.class);
                if (model != null && "10000".equals(model.getCode()) && model.getData() != null) {
                    for (ProgressesModel.DataBean bean : model.getData()) {
                        map.put(bean.getId(), bean.getName());
                    }
                }
            }
            holder.tv_progress.setBackgroundResource(mdata.getProgress() <= 5 ? R.drawable.circle_blue_bg : R.drawable.customer_circle_yellow_bg);
            holder.tv_progress.setText(map.get(mdata.getProgress()));
            holder.tv_progress.setVisibility(TextUtils.isEmpty(map.get(mdata.getProgress())) ? View.GONE : View.VISIBLE);
        } else {
            holder.tv_progress.setVisibility(View.GONE);
            holder.tv_progress.setText("");
        }
    }

    @Override
    public long getHeaderId(int position) {
        if (position >= mData.size() || TextUtils.isEmpty(mData.get(position).getNameSort())) {
            return -1;
        }
        return mData.get(position).getNameSort().charAt(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new LetterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_letter, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LetterHolder && position < mData.size()
                && !TextUtils.isEmpty(mData.get(position).getNameSort())) {
            ((LetterHolder) holder).tv_tetter.setText(mData.get(position).getNameSort());
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_phone;
        private ImageView iv_message;
        private TextView tv_name;
        private TextView tv_major;
        private TextView tv_progress;
        private TextView tv_company;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iv_phone = (ImageView) itemView.findViewById(R.id.iv_phone);
            iv_message = (ImageView) itemView.findViewById(R.id.iv_message);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_major = (TextView) itemView.findViewById(R.id.tv_major);
            tv_progress = (TextView) itemView.findViewById(R.id.tv_progress);
            tv_company = (TextView) itemView.findViewById(R.id.tv_company);
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.OnItemClickListener(v, getAdapterPosition());
                }
            });
            iv_phone.setOnClickListener(v -> {
                if (listener != null) {
                    listener.OnItemChildClickListener(v, getAdapterPosition());
                }
            });
            iv_message.setOnClickListener(v -> {
                if (listener != null) {
                    listener.OnItemChildClickListener(v, getAdapterPosition());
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
