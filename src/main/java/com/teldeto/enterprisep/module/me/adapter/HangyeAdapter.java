/*
 * Shows a list of industries, each a header row that expands to reveal its sub-category rows, and
 * lets the user tick up to five sub-categories. getView builds one HangyeFenleiCell per
 * sub-category model and registers the adapter as that cell's listener, so a tap travels from the
 * cell to chosed and then to HangyeChoseListener. Expansion and tick state live in the view-model
 * objects through their isChosed flags, and each change ends in notifyDataSetChanged so getView
 * redraws from them. The running count of ticked items is kept in shuliang, which updata seeds.
 */
package com.teldeto.enterprisep.module.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.model.bean.HangyeCellVM;
import com.teldeto.enterprisep.model.bean.HangyeFenleiCellVM;

import java.util.ArrayList;

public class HangyeAdapter extends BaseAdapter implements View.OnClickListener, HangyeFenleiCell.HangyeListener{
    public HangyeAdapter(Context context,ArrayList<HangyeCellVM> list,HangyeChoseListener listener){
        this.context = context;
        this.hangyeList = list;
        this.listener = listener;
    }

    /**
     * Number of sub-categories currently ticked; chosed compares it with 5 and raises or lowers it
     * by one per toggle.
     */
    private int shuliang = 0;
    /**
     * Swaps in a new list together with the count of items already ticked in it, so the five-item
     * limit counts from there, then redraws.
     */
    public void updata(ArrayList<HangyeCellVM> list,int shuliang){
        this.hangyeList = list;
        this.shuliang = shuliang;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return hangyeList.size();
    }

    @Override
    public Object getItem(int position) {
        return hangyeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private Viewholder vholder;
    private ArrayList<HangyeCellVM> hangyeList = new ArrayList<>();
    private Context context ;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when there is none to recycle; its child views are looked up once
        // and kept in the holder stored as the row's tag.
        if (convertView == null) {
            vholder = new Viewholder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_hangye, null);

            vholder.nameRL = (RelativeLayout) convertView.findViewById(R.id.nameRL);
            vholder.nameTV = (TextView) convertView.findViewById(R.id.nameTV);
            vholder.jiantouIV = (ImageView) convertView.findViewById(R.id.jiantouIV);
            vholder.zhiwuLL = (LinearLayout) convertView.findViewById(R.id.zhiwuLL);



            convertView.setTag(vholder);
        } else {
            vholder = (Viewholder) convertView.getTag();
        }
        vholder.nameRL.setOnClickListener(this);
        // The position is re-tagged on every bind because a recycled row may now show a different
        // industry; onClick reads it back.
        vholder.nameRL.setTag(position);
        HangyeCellVM model = hangyeList.get(position);

        vholder.nameTV.setText(model.name);

        // A recycled row still holds the previous industry's sub-cells, so they are removed before
        // the new ones are added.
        vholder.zhiwuLL.removeAllViews();

        for (int i=0 ;i<model.fenleiList.size(); i++) {
            HangyeFenleiCell cell = new HangyeFenleiCell(context);
            cell.setListener(this);
            // Each cell carries its row's holder so chosed can walk that row's sibling cells.
            cell.setTag(vholder);
            HangyeFenleiCellVM model2 = model.fenleiList.get(i);
            cell.bind(model2);
            vholder.zhiwuLL.addView(cell);
        }
        // The arrow image and the visibility of the sub-category list follow the model's isChosed
        // flag, which onClick flips.
        if (model.isChosed){
            vholder.jiantouIV.setImageResource(R.mipmap.ic_bottom_arrow);
            vholder.zhiwuLL.setVisibility(View.VISIBLE);
        }else{
            vholder.jiantouIV.setImageResource(R.mipmap.ic_right_arrow);
            vholder.zhiwuLL.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The tag was set in getView, so it is the header's current position in hangyeList.
        int pos = (int)v.getTag();
        HangyeCellVM model = hangyeList.get(pos);
        if (v.getId() == R.id.nameRL){
            model.isChosed = !model.isChosed;
            if (model.isChosed){
                vholder.jiantouIV.setImageResource(R.mipmap.ic_bottom_arrow);
                vholder.zhiwuLL.setVisibility(View.VISIBLE);
            }else{
                vholder.jiantouIV.setImageResource(R.mipmap.ic_right_arrow);
                vholder.zhiwuLL.setVisibility(View.GONE);
            }
        }
        // Redraws every row, so getView re-applies the arrow and list visibility from the flipped
        // flag.
        this.notifyDataSetChanged();
    }

    class Viewholder {
        public RelativeLayout nameRL;
        public TextView nameTV;
        public ImageView jiantouIV;
        public LinearLayout zhiwuLL;
    }

    private HangyeChoseListener listener;
    @Override
    public void chosed(View view) {
        HangyeFenleiCell cell = (HangyeFenleiCell) view;
        // With shuliang at 5, tapping an unticked item only shows a toast, while tapping a ticked
        // one still goes through and lowers the count to 4.
        if (this.shuliang == 5 && cell.model.isChosed == false){
            MSToast.show(context,"最多可选5个行业");
            return;
        }

        Viewholder vholder = (Viewholder) cell.getTag();
        // Only the tapped cell's model is flipped; every sibling is re-bound so its tick icon
        // matches its model.
        for (int i=0; i<vholder.zhiwuLL.getChildCount(); i++){
            HangyeFenleiCell cell2 = (HangyeFenleiCell)vholder.zhiwuLL.getChildAt(i);
            if (cell2.equals(cell)){
                cell.model.isChosed = !cell.model.isChosed;
            }
            cell2.bind(cell2.model);
        }
        // Receives the new state and the sub-category name; the listener given to the constructor
        // is called without a null check.
        listener.isChosed(cell.model.isChosed,cell.model.fenleiName);
        if (cell.model.isChosed){
            this.shuliang+=1;
        }else{
            this.shuliang-=1;
        }
        this.notifyDataSetChanged();
    }

    public interface HangyeChoseListener{
        void isChosed(boolean flag,String s);
    }
}
