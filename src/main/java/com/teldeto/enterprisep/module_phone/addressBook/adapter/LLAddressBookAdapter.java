/*
 * Feeds a RecyclerView with a mixed list of departments and people from LLAddressBookModel data.
 * getItemViewType picks a row kind from isDept, onCreateViewHolder inflates the matching layout
 * and holder, and onBindViewHolder fills that holder and routes taps to the registered listener.
 * setDataList must run before rows appear; until then getItemCount reports zero. Person rows
 * without a head image get a circle background that alternates red and blue through the shared
 * isChangeColor flag, which setDataList resets.
 */
package com.teldeto.enterprisep.module_phone.addressBook.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.module_phone.addressBook.bean.LLAddressBookModel;

import java.util.List;

public class LLAddressBookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    /**
     * Optional listener; the click handlers check it for null at tap time, so it can be set before
     * or after the data arrives.
     */
    private LLAddressBookOnItemLitener litener;

    private List<LLAddressBookModel.LLAddressBookData> dataList;

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder; the two
     * values must stay distinct.
     */
    private final static int organizeType = 1;

    private final static int peopleType = 2;

    /**
     * Flipped on each bind of a person row that has no head image, so the red or blue choice
     * follows the order of bind calls rather than the row position.
     */
    private Boolean isChangeColor = false;

    public interface LLAddressBookOnItemLitener
    {
        /** such item been clicked! **/
        void onItemClick(LLAddressBookModel.LLAddressBookData data);
    }

    public LLAddressBookAdapter(Context context)
    {
        this.mContext = context;
    }

    public void setLitener(LLAddressBookOnItemLitener litener)
    {
        this.litener = litener;
    }

    /**
     * Replaces the list reference and redraws every row; resetting isChangeColor makes the first
     * image-less person bound after a reload start with blue.
     */
    public void setDataList(List<LLAddressBookModel.LLAddressBookData> dataLists)
    {
        isChangeColor = false;
        this.dataList = dataLists;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Rows whose data reports isDept map to organizeType, and all others map to peopleType.
        final LLAddressBookModel.LLAddressBookData data = dataList.get(position);
        return data.isDept() ? organizeType : (data.isDept() == false ? peopleType : -1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // Each viewType from getItemViewType gets its own layout and holder class;
        // onBindViewHolder later tells the rows apart by that holder class.
        if (viewType == organizeType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_ll_organize,parent,false);
            return new OrganizeViewHolder(view);
        } else if (viewType == peopleType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_ll_people, parent, false);
            return new PeopleViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        final LLAddressBookModel.LLAddressBookData data = dataList.get(position);
        if (holder instanceof OrganizeViewHolder) {
            final OrganizeViewHolder organizeHolder = (OrganizeViewHolder)holder;
            // The title joins the name with the user count in parentheses, e.g. name "Sales" with
            // 12 users gives "Sales(12)".
            organizeHolder.titleTextView.setText(data.getName() + "(" + data.getUserCount() + ")");
            // data is captured per bind, so a recycled holder reports its current row; the
            // listener itself is read only when the row is tapped.
            organizeHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (litener != null) {
                        litener.onItemClick(data);
                    }
                }
            });
        } else if (holder instanceof PeopleViewHolder) {
            PeopleViewHolder peopleHolder = (PeopleViewHolder)holder;
            // The name is cleared when it is null or empty.
            if (data.getName() != null && data.getName().length() != 0) {
                peopleHolder.nameTextView.setText(data.getName());
            } else {
                peopleHolder.nameTextView.setText("");
            }
            peopleHolder.contentTextView.setText(data.getPhone());
            // A non-empty head URL shows the image loaded by Glide with a circular crop and hides
            // the text badge; otherwise the badge is shown in its place.
            if (data.getHeadUrl() != null && data.getHeadUrl().length() != 0) {
                peopleHolder.iconImageView.setVisibility(View.VISIBLE);
                peopleHolder.iconTextView.setVisibility(View.INVISIBLE);
                Glide.with(this.mContext).
                        load(data.getHeadUrl()).
                        apply(RequestOptions.bitmapTransform(new CircleCrop())).into(peopleHolder.iconImageView);

            } else {
                peopleHolder.iconImageView.setVisibility(View.INVISIBLE);
                peopleHolder.iconTextView.setVisibility(View.VISIBLE);
                if (isChangeColor) {
                    peopleHolder.iconTextView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.circle_red_bg_half));
                    isChangeColor = false;
                } else {
                    peopleHolder.iconTextView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.circle_blue_bg_half));
                    isChangeColor = true;
                }
                // The badge shows at most the last two characters of the name: "Zhangsan" (length
                // 8) gives substring(6, 8) = "an", while "Li" is shown whole.
                if (data.getName() != null) {
                    if (data.getName().length() <= 2) {
                        peopleHolder.iconTextView.setText(data.getName());
                    } else {
                        peopleHolder.iconTextView.setText(data.getName().substring(data.getName().length() - 2, data.getName().length()));
                    }
                } else {
                    peopleHolder.iconTextView.setText("");
                }
            }
            // This replaces the phone text set earlier, so the content line ends up showing the
            // major text, or empty when that is null or empty.
            if (!TextUtils.isEmpty(data.getMajor())) {
                peopleHolder.contentTextView.setText(data.getMajor());
            } else {
                peopleHolder.contentTextView.setText("");
            }

            peopleHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (litener != null) {
                        litener.onItemClick(data);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount()
    {
        // A null list, as before the first setDataList call, counts as zero rows, so nothing is
        // bound.
        return dataList != null ? dataList.size() : 0;
    }

    static class OrganizeViewHolder extends RecyclerView.ViewHolder {

        private TextView titleTextView;

        public OrganizeViewHolder(View itemView)
        {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.titleTextView);
        }
    }

    static class PeopleViewHolder extends RecyclerView.ViewHolder {

        private TextView iconTextView;

        private TextView nameTextView;

        private TextView contentTextView;

        private ImageView iconImageView;

        public PeopleViewHolder(View view)
        {
            super(view);
            iconTextView = view.findViewById(R.id.iconTextView);
            nameTextView = view.findViewById(R.id.nameTextView);
            contentTextView = view.findViewById(R.id.contentTextView);
            iconImageView = view.findViewById(R.id.iconImageView);
        }
    }

}
