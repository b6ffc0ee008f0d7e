/*
 * Shows a list of CustomerModel rows in a RecyclerView, with a sticky letter header above the
 * rows. RecyclerView calls onCreateViewHolder and onBindViewHolder for rows, and the sticky header
 * side calls getHeaderId, onCreateHeaderViewHolder and onBindHeaderViewHolder with the same row
 * position, so each header is built from that row's name sort key. Clicks on a row or on its phone
 * and message icons all go to one shared RecyclerViewListener, which has to be set before any row
 * holder is created. The list passed to the constructor is stored by reference.
 */
package com.teldeto.enterprisep.module.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.common.listener.RecyclerViewListener;
import com.teldeto.enterprisep.common.utils.PhoneUtil;
import com.teldeto.enterprisep.common.utils.ViewUtil;
import com.teldeto.enterprisep.common.widget.sticky_rv.StickyRecyclerHeadersAdapter;
import com.teldeto.enterprisep.model.bean.CustomerModel;

import java.util.List;

public class ScreenResultAdapter extends RecyclerView.Adapter<ScreenResultAdapter.ItemViewHolder>
        implements StickyRecyclerHeadersAdapter<ScreenResultAdapter.LetterHolder> {

    /**
     * Read only inside the ItemViewHolder constructor, so holders built before setListener is
     * called never get click handlers.
     */
    private RecyclerViewListener listener;
    private Context context;
    private List<CustomerModel> dataList;


    public ScreenResultAdapter(Context context, List<CustomerModel> dataList) {
        this.context = context;
        this.dataList = dataList;
    }


    @Override
    public long getHeaderId(int position) {
        // The id is the character code of the first character of the sort key. For example, a key
        // starting with 'A' gives 65, so consecutive rows whose keys start with the same character
        // get equal ids.
        long id = 0;
        if (dataList!=null) {
            id = dataList.get(position).getNameSort().charAt(0);
        }
        return id;    }

    @Override
    public LetterHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new LetterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_letter, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(LetterHolder holder, int position) {
        // The header shows the whole sort key, and the text is set only when that key is not
        // empty.
        if(!TextUtils.isEmpty(dataList.get(position).getNameSort())) {
            holder.tv_tetter.setText(dataList.get(position).getNameSort());
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_p_screen_result, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        if (holder == null) {
            return;
        }

        // Both the header and row methods index dataList directly, so every position must be
        // inside the list.
        CustomerModel customerModel=dataList.get(position);
        // Both icons are driven by the same PhoneUtil.isStartWithLetterOrEmpty test on the cell
        // phone, so they are shown or hidden together.
        ViewUtil.gone(holder.iv_phone, PhoneUtil.isStartWithLetterOrEmpty(customerModel.getCellPhone()));
        ViewUtil.gone(holder.iv_message, PhoneUtil.isStartWithLetterOrEmpty(customerModel.getCellPhone()));

        // Holders are recycled, so each text field is cleared when its value is missing. Without
        // the else branches, a row would keep the previous customer's text.
        if(!TextUtils.isEmpty(customerModel.getCustomerName())) {
            holder.tv_name.setText(customerModel.getCustomerName());
        } else {
            holder.tv_name.setText("");
        }

        if (!TextUtils.isEmpty(customerModel.getPosition())) {
            holder.tv_major.setText(customerModel.getPosition());
        } else {
            holder.tv_major.setText("");
        }

        // Progress is checked for null rather than emptiness, because it is not a string, and it
        // is turned into text with String.valueOf.
        if(customerModel.getProgress()!=null) {
            holder.tv_progress.setText(String.valueOf(customerModel.getProgress()));
        } else {
            holder.tv_progress.setText("");
        }

        // Company is hidden as well as cleared, so the row collapses when there is none. VISIBLE
        // has to be set again on the other branch because a recycled holder may still be hidden.
        if (!TextUtils.isEmpty(customerModel.getCompany())) {
            holder.tv_company.setVisibility(View.VISIBLE);
            holder.tv_company.setText(customerModel.getCompany());
        } else {
            holder.tv_company.setText("");
            holder.tv_company.setVisibility(View.GONE);
        }

    }


    @Override
    public int getItemCount() {
        // Requires a non-null list.
        return dataList.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_name, tv_major, tv_progress, tv_company;
        private ImageView iv_tag, iv_phone, iv_message;

        public ItemViewHolder(View view) {
            super(view);

            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_major = (TextView) view.findViewById(R.id.tv_major);
            tv_progress = (TextView) view.findViewById(R.id.tv_progress);
            tv_company = (TextView) view.findViewById(R.id.tv_company);
            iv_tag = (ImageView) view.findViewById(R.id.iv_tag);
            iv_phone=(ImageView)view.findViewById(R.id.iv_phone);
            iv_message=(ImageView)view.findViewById(R.id.iv_message);

            // getAdapterPosition is read at click time, so the reported position follows later
            // inserts or moves rather than the position at creation.
            if (listener != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.OnItemClickListener(view, getAdapterPosition());
                    }
                });
                // The phone and message icons share OnItemChildClickListener, and the receiver
                // tells them apart by the clicked view.
                iv_phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.OnItemChildClickListener(view,getAdapterPosition());
                    }
                });
                iv_message.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.OnItemChildClickListener(view,getAdapterPosition());
                    }
                });
            }
        }

    }

    class  LetterHolder extends RecyclerView.ViewHolder{
        private TextView tv_tetter;
        public LetterHolder(View view) {
            super(view);
            tv_tetter=(TextView)view.findViewById(R.id.tv_tetter);
        }

    }
    /**
     * Must be called before the adapter creates its first holders, for example before it is
     * attached to the RecyclerView.
     */
    public void setListener(RecyclerViewListener listener) {
        this.listener = listener;
    }
}
