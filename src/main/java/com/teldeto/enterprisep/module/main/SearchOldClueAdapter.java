/*
 * Binds Clue_Model records to rows built from adapter_clue, showing company, address, phone, a
 * masked contact name, position, a coloured download count and an optional distance band. Callers
 * replace the whole list through update, which keeps the passed list itself and redraws every row.
 * Click callbacks are attached when each ViewHolder is built, so both listeners must be set before
 * the list first shows rows; holders created earlier keep no handlers.
 */
package com.teldeto.enterprisep.module.main;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.common.utils.UtilsString;
import com.teldeto.enterprisep.model.bean.Clue_Model;

import java.util.ArrayList;

public class SearchOldClueAdapter extends RecyclerView.Adapter<SearchOldClueAdapter.ViewHolder> {
    /**
     * Starts as an empty list so getItemCount is 0 before update; update replaces the reference
     * rather than copying the list.
     */
    private ArrayList<Clue_Model> mData;
    private Context mContext;
    private OnItemClickListener OnItemClickListener;
    private OnChildClickListener OnChildClickListener;

    public SearchOldClueAdapter(Context context) {
        this.mData = new ArrayList<Clue_Model>();
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_clue, null);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Each text field falls back to an empty string so a recycled row never keeps the previous
        // record's text.
        if(!TextUtils.isEmpty(mData.get(position).clueEntryComName)){
            holder.companyNameTV.setText(mData.get(position).clueEntryComName.toString());
        }else{
            holder.companyNameTV.setText("");
        }

        if(!TextUtils.isEmpty(mData.get(position).comAddress)){
            holder.dizhiTV.setText(mData.get(position).comAddress.toString());
        }else{
            holder.dizhiTV.setText("");
        }
        if(!TextUtils.isEmpty(mData.get(position).clueEntryCellphone)){
            holder.phoneTV.setText(UtilsString.replacePhone(mData.get(position).clueEntryCellphone));
        }else{
            holder.phoneTV.setText("");
        }
        if(!TextUtils.isEmpty(mData.get(position).clueEntryName)){
            // Masks the name to its first character plus two asterisks, e.g. "Abc" becomes "A**";
            // a one-character name is shown unchanged.
            if(mData.get(position).clueEntryName.length()>1){
                String lastname=mData.get(position).clueEntryName.substring(0,1)+"**";
                holder.nameTV.setText(lastname);
            }else{
                holder.nameTV.setText(mData.get(position).clueEntryName);
            }
        }else{
            holder.nameTV.setText("");
        }
        if(!TextUtils.isEmpty(mData.get(position).clueEntryMajor)){
            holder.zhiweiTV.setText(mData.get(position).clueEntryMajor.toString());
        }else{
            holder.zhiweiTV.setText("");
        }
        //下载次数
        String xiazaicishu = "下载次数："+mData.get(position).downloadCount;
        SpannableStringBuilder style= new SpannableStringBuilder(xiazaicishu);
        ForegroundColorSpan  blueSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.lanse));
        // The label prefix is five characters long, so the span from index 5 colours only the
        // count; for a count of 12 it covers characters 5 to 7.
        style.setSpan(blueSpan,5,xiazaicishu.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.xiazailiangTV.setText(style);
        // The distance text is always set below, but it is only visible when the record's
        // isShowDistance flag equals 1.
        if(mData.get(position).getIsShowDistance() == 1){
            holder.juliTV.setVisibility(View.VISIBLE);
        }else{
            holder.juliTV.setVisibility(View.GONE);
        }
        holder.juliTV.setText(getDistance(mData.get(position).distance));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Keeps the caller's list as the adapter's data, so later changes made to that list show only
     * after another notify.
     */
    public void update(ArrayList<Clue_Model> list) {
        this.mData = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.OnItemClickListener=listener;
    }

    public void setOnChildClickListener(OnChildClickListener listener){
        this.OnChildClickListener=listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView companyNameTV;
        private TextView juliTV;
        private TextView nameTV;
        private TextView phoneTV;
        private TextView zhiweiTV;
        private TextView xiazailiangTV;
        private TextView dizhiTV;
        private ImageView cuohaonIV;

        public ViewHolder(View itemView) {
            super(itemView);
            // The listener field is read here, once per holder, not at click time; a listener set
            // after this holder is built does not reach it.
            if(OnItemClickListener!=null){
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OnItemClickListener.onItemClick(v,getPosition());
                    }
                });
            }
            cuohaonIV=(ImageView)itemView.findViewById(R.id.cuohaonIV);
            companyNameTV=(TextView)itemView.findViewById(R.id.companyNameTV);
            juliTV=(TextView)itemView.findViewById(R.id.juliTV);
            nameTV=(TextView)itemView.findViewById(R.id.nameTV);
            phoneTV=(TextView)itemView.findViewById(R.id.phoneTV);
            zhiweiTV=(TextView)itemView.findViewById(R.id.zhiweiTV);
            xiazailiangTV=(TextView)itemView.findViewById(R.id.xiazailiangTV);
            dizhiTV=(TextView)itemView.findViewById(R.id.dizhiTV);
            // The child listener fires for taps on the cuohaonIV image, reporting the row position
            // alongside the tapped view.
            if(OnChildClickListener!=null){
                cuohaonIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OnChildClickListener.onChildClick(v,getPosition());

                    }
                });
            }
        }
    }


    public  interface
             OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    public  interface
    OnChildClickListener {
        void onChildClick(View view, int pos);
    }

    /**
     * Maps a distance in metres to a band label. Values of 30000 and above fall through to the
     * last branch.
     */
    private  String getDistance(int mDistance){
        String msg = "";
        // Negative values also land in this first band.
        if(mDistance < 500){
            msg = "500米之内";
        }else if(mDistance >= 500 && mDistance < 1000){
            msg = "1公里之内";
        }else if(mDistance >= 1000 && mDistance < 10000){
            // For 1000 to 9999 the first two digits become one decimal place without rounding:
            // 2350 gives "2.3公里之内".
            String temp = mDistance+"";
            msg = temp.substring(0,1)+"."+temp.substring(1,2)+"公里之内";
        }else if(mDistance >= 10000 && mDistance < 30000){
            // Integer division truncates, so 15800 gives "15公里之内".
            msg = mDistance/1000+"公里之内";
        }else{
            msg = "大于30公里";
        }
        return  msg;
    }
}
