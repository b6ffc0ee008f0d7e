/*
 * Shows LLMapModel places in a RecyclerView, with a title, an optional time, a location, a marker
 * on the first row and a tag icon on selected entries. Data arrives through setMapModel, which
 * replaces the list and redraws every row. A tap on a row hands that row's model to the optional
 * RecycleViewItemClicker.
 */
package com.teldeto.enterprisep.module.sellCircle.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.module.sellCircle.bean.LLMapModel;

import java.util.List;

/**
 * 地点适配器
 */

public class LLMapAdapter extends RecyclerView.Adapter<LLMapAdapter.ViewHolder> {

    /**
     *  回调接口
     */
    public interface RecycleViewItemClicker{
        /**
         * Receives the tapped LLMapModel typed as Object, so implementations cast it to use its
         * fields.
         */
        void onItemClickWith(Object item);
    }
    private RecycleViewItemClicker listener;
    public void setListener(RecycleViewItemClicker listener) {
        this.listener = listener;
    }




     /**
      * Caches the five child views of item_ll_map, so binding does not search the layout again.
      */
     public class  ViewHolder extends RecyclerView.ViewHolder {
       private ImageView newImageView;
         private TextView titleTextView;
         private TextView timeTextView;
         private TextView locationTextView;
         private ImageView tagImageView;


         public ViewHolder( View itemView) {
             super(itemView);

             newImageView = (ImageView)itemView.findViewById(R.id.newImageView);
             titleTextView = (TextView) itemView.findViewById(R.id.titleTextView);
             timeTextView = (TextView) itemView.findViewById(R.id.timeTextView);
             tagImageView = (ImageView) itemView.findViewById(R.id.tagImageView);
             locationTextView = (TextView) itemView.findViewById(R.id.locationTextView);

         }

     }

    private Context mContext;
    /**
     * Stays null until setMapModel is called, and getItemCount treats null as an empty list.
     */
    private List<LLMapModel> mapModel;
    public LLMapAdapter(Context mContext) {
        this.mContext = mContext;
    }
    /**
     * 刷新地点列表
     */
    public void setMapModel(List<LLMapModel> mapModel){
        // The list is stored by reference, not copied. notifyDataSetChanged then makes every
        // visible row rebind against it.
        this.mapModel = mapModel;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
             // Inflates with the constructor's context. attachToRoot is false because RecyclerView
             // attaches the row itself.
             View view = LayoutInflater.from(mContext).inflate(R.layout.item_ll_map, parent, false);
            return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Only the row at position 0 shows the new marker. The else branch resets it on recycled
        // holders.
        if(position==0){
            holder.newImageView.setVisibility(View.VISIBLE);
        }else {
            holder.newImageView.setVisibility(View.GONE);
        }
        holder.titleTextView.setText(mapModel.get(position).getTitle());
        // An empty time string hides the time view. Visibility is set in both branches because
        // holders are reused.
        if(mapModel.get(position).getTime().length()==0){
            holder.timeTextView.setVisibility(View.GONE);
        }else {
            holder.timeTextView.setVisibility(View.VISIBLE);
            holder.timeTextView.setText(mapModel.get(position).getTime());
        }
        holder.locationTextView.setText(mapModel.get(position).getLocation());

        // The tag icon follows the model's selected flag.
        if(mapModel.get(position).getSelected()){
            holder.tagImageView.setVisibility(View.VISIBLE);
        }else {
            holder.tagImageView.setVisibility(View.GONE);
        }
        holder. itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    // Reads the list at tap time, using the position captured when the row was
                    // bound.
                    listener.onItemClickWith(mapModel.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mapModel!=null?mapModel.size():0;
    }




}
