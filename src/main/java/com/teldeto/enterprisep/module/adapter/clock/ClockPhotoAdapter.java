/*
 * Shows photo paths in a RecyclerView of item_clock_photo cells; the list belongs to the caller,
 * who changes it and notifies. Each entry is either the marker "add", shown as a fixed add-photo
 * icon, or a file path that Glide loads from disk. A tap on a cell reports its current position to
 * the OnItemClickListener.
 */
package com.teldeto.enterprisep.module.adapter.clock;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.teldeto.enterprisep.R;

import java.io.File;
import java.util.List;

/**
 * ================================================
 * 描    述：外出打卡的照片Adapter, "add" 为拍照的格子
 * ================================================
 */
public class ClockPhotoAdapter extends RecyclerView.Adapter<ClockPhotoAdapter.PhotoViewHolder> {
    private Context mContext;
    private List<String> mData;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        /**
         * Gets the tapped cell view and its adapter position; the caller tells an "add" cell from
         * a photo cell by reading the list entry at that position.
         */
        void OnItemClickListener(View view, int position);
    }

    /**
     * The list is the caller's own: it changes it and calls notifyDataSetChanged.
     */
    public ClockPhotoAdapter(Context context, List<String> data) {
        mContext = context;
        mData = data;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_clock_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        String photo = mData.get(position);
        if ("add".equals(photo)) {
            // A recycled holder may still have a Glide load running for an earlier file; clearing
            // cancels it, so a late load cannot overwrite the add icon set next.
            Glide.with(mContext).clear(holder.iv_photo);
            holder.iv_photo.setImageResource(R.mipmap.ic_clock_add_photo);
        } else {
            Glide.with(mContext).load(new File(photo)).into(holder.iv_photo);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no cells, so onBindViewHolder is never reached with a null list.
        return mData == null ? 0 : mData.size();
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_photo;

        PhotoViewHolder(View itemView) {
            super(itemView);
            iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
            // When the cell has been removed but layout has not yet run, getAdapterPosition is
            // NO_POSITION (-1) and the tap is dropped.
            itemView.setOnClickListener(v -> {
                // The position is read at click time, after any change to the list.
                if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.OnItemClickListener(v, getAdapterPosition());
                }
            });
        }
    }
}
