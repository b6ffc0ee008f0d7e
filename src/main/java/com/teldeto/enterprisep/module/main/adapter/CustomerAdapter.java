/*
 * Shows contacts in a RecyclerView with sticky letter headers: adapter position 0 is a header row
 * with shortcut areas and an appointment notice, positions 1 to n map to mData index position
 * minus 1, and position n+1 is a footer giving the contact count. With no data only the header is
 * shown. The sticky-header adapter calls getHeaderId to group consecutive rows by the first
 * character of their name sort key, and getPositionForSection lets a letter index find the first
 * matching contact. Clicks are forwarded to one RecyclerViewListener.
 */
package com.teldeto.enterprisep.module.main.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.common.listener.RecyclerViewListener;
import com.teldeto.enterprisep.common.tools.CacheManager;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.PhoneUtil;
import com.teldeto.enterprisep.common.utils.TextUtil;
import com.teldeto.enterprisep.common.utils.UtilsString;
import com.teldeto.enterprisep.common.utils.ViewUtil;
import com.teldeto.enterprisep.common.widget.sticky_rv.StickyRecyclerHeadersAdapter;
import com.teldeto.enterprisep.model.bean.CustomerModel;
import com.teldeto.enterprisep.model.bean.ProgressesModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<CustomerModel> mData;
    private RecyclerViewListener listener;
    /**
     * Pending appointment count; only whether it is above zero matters, and that decides if the
     * header's appointment notice is visible.
     */
    private int bespokeCount = 0;
    /**
     * Number of contacts subtracted from the footer total; updateFollow stores it without
     * redrawing, so it shows at the next footer bind.
     */
    private int follow = 0;

    private static final int TYPE_HEAD = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    public CustomerAdapter(Context mContext, List<CustomerModel> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    public void updateFollow(int follow) {
        this.follow = follow;
    }

    public void updateHeaderItem(int bespokeCount) {
        this.bespokeCount = bespokeCount;
        // Position 0 is always the header row, so only it is redrawn.
        notifyItemChanged(0);
    }

    public void addItems(List<CustomerModel> list) {
        // New contacts go to the front of the data, which starts at adapter position 1 behind the
        // header, so the inserted range begins at 1.
        this.mData.addAll(0, list);
        notifyItemRangeInserted(1, list.size());
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEAD;
        } else if (position == mData.size() + 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        if (type == TYPE_HEAD) {
            return new HeaderHolder(LayoutInflater.from(mContext).inflate(R.layout.item_customer_head, parent, false));
        } else if (type == TYPE_ITEM) {
            return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_customer, parent, false));
        } else if (type == TYPE_FOOTER) {
            return new FootViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_customer_footer, parent, false));
        }
        // getItemViewType only yields the three types above, so this branch is not reached by this
        // adapter's own types.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            onBindHeadViewHolder((HeaderHolder) holder, position);
        } else if (holder instanceof ItemViewHolder) {
            onBindItemViewHolder((ItemViewHolder) holder, position);
        } else if (holder instanceof FootViewHolder) {
            onBindFootItemViewHolder((FootViewHolder) holder);
        }
    }

    private void onBindHeadViewHolder(HeaderHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            if (bespokeCount > 0) {
                holder.tv_appointment_msg.setVisibility(View.VISIBLE);
            } else {
                holder.tv_appointment_msg.setVisibility(View.GONE);
            }
        }
    }

    private void onBindItemViewHolder(ItemViewHolder holder, int position) {
        // Returns early on empty data; otherwise rows read mData at position minus 1 because of
        // the header.
        if (mData.size() <= 0) {
            return;
        }
        CustomerModel customerModel = mData.get(position - 1);
        // Both contact icons follow the same PhoneUtil check on the cell phone number.
        ViewUtil.gone(holder.iv_phone, PhoneUtil.isStartWithLetterOrEmpty(customerModel.getCellPhone()));
        ViewUtil.gone(holder.iv_message, PhoneUtil.isStartWithLetterOrEmpty(customerModel.getCellPhone()));
        if (!TextUtils.isEmpty(customerModel.getCustomerName())) {
            holder.tv_name.setText(UtilsString.replaceLength7(customerModel.getCustomerName()));
        } else {
            holder.tv_name.setText("");
        }
        // A tracer-read value of "0" takes precedence; the second icon only shows when that check
        // fails and the qixinMatch value is 1 or 2.
        if (!TextUtils.isEmpty(customerModel.getTracerIsReadModify()) && customerModel.getTracerIsReadModify().equals("0")) {
            holder.iv_tag.setVisibility(View.VISIBLE);
            holder.iv_tag.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.ic_customer_state));
        } else if(customerModel.getQixinMatch() != null && (customerModel.getQixinMatch() == 1 || customerModel.getQixinMatch() == 2)){
            holder.iv_tag.setVisibility(View.VISIBLE);
            holder.iv_tag.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.ic_login_exclamation));
        } else {
            holder.iv_tag.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(customerModel.getPosition())) {
            holder.tv_major.setVisibility(View.VISIBLE);
            holder.tv_major.setText(customerModel.getPosition());
        } else {
            holder.tv_major.setVisibility(View.GONE);
            holder.tv_major.setText("");
        }
        if (!TextUtils.isEmpty(customerModel.getCompany())) {
            holder.tv_company.setVisibility(View.VISIBLE);
            holder.tv_company.setText(customerModel.getCompany());
        } else {
            holder.tv_company.setVisibility(View.GONE);
            holder.tv_company.setText("");
        }
        // Progress id to name map, rebuilt on each bind from the cached progresses JSON; it stays
        // empty when the cache is blank or the code is not "10000".
        Map<Integer, String> progress = new HashMap<>();
        if (customerModel.getProgress() == null || customerModel.getProgress()==0 || customerModel.getProgress()==-1) {
            holder.tv_progress.setVisibility(View.GONE);
            holder.tv_progress.setText("");
        } else {
            String progresses = CacheManager.getProgresses();
            if (!TextUtils.isEmpty(progresses)) {
                final ProgressesModel model = GsonUtils.object(progresses, ProgressesModel.class);
                if (model.getCode().equals("10000")) {
                    for (ProgressesModel.DataBean dataBean : model.getData()) {
                        progress.put(dataBean.getId(), dataBean.getName());
                    }
                }
            }
            // Ids up to 5 get the blue badge and higher ids the yellow one, e.g. 3 is blue and 7
            // yellow.
            if (customerModel.getProgress() <=5) {
                holder.tv_progress.setBackgroundResource(R.drawable.circle_blue_bg);
            } else {
                holder.tv_progress.setBackgroundResource(R.drawable.customer_circle_yellow_bg);
            }
            holder.tv_progress.setVisibility(View.VISIBLE);
            // A progress id with no name in the map hides the badge again, even though it was made
            // visible just above.
            if (!TextUtils.isEmpty(progress.get(customerModel.getProgress()))) {
                holder.tv_progress.setText(progress.get(customerModel.getProgress()));
            } else {
                holder.tv_progress.setVisibility(View.GONE);
            }
        }
    }

    private void onBindFootItemViewHolder(FootViewHolder holder) {
        // getItemCount is n + 2 here, so the text shows n minus follow: with 20 contacts and
        // follow 3 it reads 17.
        holder.tv_count.setText("共" + (getItemCount() - follow - 2) + "联系人");
    }

    @Override
    public long getHeaderId(int position) {
        if (mData == null || mData.size() < 0) {
            return -1;
        }
        // Header and footer rows return -1 so they get no sticky letter header.
        if (position == 0) {
            return -1;
        }
        if (position == mData.size() + 1) {
            return -1;
        }
        if (mData.size() <= 0) {
            return -1;
        }
        if (TextUtils.isEmpty(mData.get(position - 1).getNameSort())) {
            return -1;
        }
        // The first character's code becomes the id, e.g. "B" gives 66, so adjacent contacts with
        // the same first character share one header.
        return mData.get(position - 1).getNameSort().charAt(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new LetterHolder(LayoutInflater.from(mContext).inflate(R.layout.widget_letter, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LetterHolder) {
            final LetterHolder letterHolder = (LetterHolder) holder;
            // Position 0 is the header row and has no contact behind it, so it gets no label.
            if (position > 0) {
                if (mData == null || mData.size() <= 0) {
                    return;
                }
                if (TextUtils.isEmpty(mData.get(position - 1).getNameSort())) {
                    return;
                }
                // The sort key "*" marks contacts being followed up and gets a fixed label instead
                // of a letter.
                if (mData.get(position - 1).getNameSort().equals("*")) {
                    letterHolder.tv_tetter.setText("跟进中的客户");
                } else {
                    letterHolder.tv_tetter.setText(mData.get(position - 1).getNameSort());
                }

            }
        }
    }

    @Override
    public int getItemCount() {
        // Header plus n contacts plus footer; an empty list leaves only the header.
        return mData.size() == 0 ? 1 : mData.size() + 2;
    }

    class FootViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_count;

        public FootViewHolder(View itemView) {
            super(itemView);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_tag;
        private TextView tv_name;
        private ImageView iv_phone;
        private ImageView iv_message;
        private TextView tv_progress;
        private TextView tv_major;
        private TextView tv_company;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iv_tag = (ImageView) itemView.findViewById(R.id.iv_tag);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_major = (TextView) itemView.findViewById(R.id.tv_major);
            tv_progress = (TextView) itemView.findViewById(R.id.tv_progress);
            tv_company = (TextView) itemView.findViewById(R.id.tv_company);
            iv_phone = (ImageView) itemView.findViewById(R.id.iv_phone);
            iv_message = (ImageView) itemView.findViewById(R.id.iv_message);
            // The listener is checked when the holder is built, so item, long and icon clicks are
            // wired only if setListener ran before this row was created; a later setListener does
            // not reach it.
            if (listener != null) {
                itemView.setOnClickListener(v -> listener.OnItemClickListener(v, getAdapterPosition()));
                itemView.setOnLongClickListener(v -> {
                    if (listener != null) {
                        listener.OnItemLongClickListener(v, getAdapterPosition());
                    }
                    // Returning true consumes the long press so it does not also trigger the
                    // normal click.
                    return true;
                });
                iv_phone.setOnClickListener(v->{
                    if (listener != null){
                        listener.OnItemChildClickListener(v,getAdapterPosition());
                    }
                });
                iv_message.setOnClickListener(v->{
                    if (listener != null){
                        listener.OnItemChildClickListener(v,getAdapterPosition());
                    }
                });
            }
        }
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_appointment;
        private RelativeLayout rl_new;
        private RelativeLayout rl_distribution;
        private RelativeLayout rl_call;
        public TextView tv_appointment_msg;
        public TextView tv_new_msg;

        public HeaderHolder(View itemView) {
            super(itemView);
            rl_appointment = (RelativeLayout) itemView.findViewById(R.id.rl_appointment);
            rl_new = (RelativeLayout) itemView.findViewById(R.id.rl_new);
            rl_distribution = (RelativeLayout) itemView.findViewById(R.id.rl_distribution);
            rl_call = (RelativeLayout) itemView.findViewById(R.id.rl_call);
            tv_appointment_msg = (TextView) itemView.findViewById(R.id.tv_appointment_msg);
            tv_new_msg = (TextView) itemView.findViewById(R.id.tv_new_msg);
            // Unlike item rows, the header's four areas always get handlers and look up the
            // listener at tap time, so a later setListener still takes effect; the tapped view
            // tells the areas apart.
            rl_appointment.setOnClickListener(v -> {
                if (listener != null) {
                    listener.OnItemChildClickListener(v, getAdapterPosition());
                }
            });
            rl_new.setOnClickListener(v -> {
                if (listener != null) {
                    listener.OnItemChildClickListener(v, getAdapterPosition());
                }
            });
            rl_distribution.setOnClickListener(v -> {
                if (listener != null) {
                    listener.OnItemChildClickListener(v, getAdapterPosition());
                }
            });
            rl_call.setOnClickListener(v -> {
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


    public int getPositionForSection(int section) {
        if (getItemCount() <= 0) {
            return -1;
        }
        // getItemCount minus 2 equals the contact count, so i walks mData directly; with empty
        // data the bound is -1 and the loop is skipped.
        for (int i = 0; i < getItemCount() - 2; i++) {
            String sortStr = mData.get(i).getNameSort();
            char firstChar = ' ';
            if (TextUtil.isNotBlank(sortStr)) {
                // Only the sort key's first character is compared, upper-cased; a blank key keeps
                // a space and matches no letter section.
                firstChar = sortStr.toUpperCase().charAt(0);
            }
            if (firstChar == section) {
                // The result is an index into mData, one less than the adapter position of that
                // row.
                return i;
            }
        }
        return -1;
    }
}
