/*
 * Splits result labels into ViewPager pages, each holding a grid backed by CallLabelAdapter for
 * one inner list. A tap in any grid reports the label name to LabelClickListener and moves the
 * selection on every page to the labels with that name. ViewPager caches pages, so
 * notifyDataSetChanged and getItemPosition work together to force the current pages to be rebuilt,
 * letting off-screen grids show the new selection.
 */
package com.teldeto.enterprisep.module.adapter.callresult;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.common.widget.JoeGridView;
import com.teldeto.enterprisep.model.bean.ResultLabel_Model;

import java.util.List;

public class CallResultLabelPager extends PagerAdapter{
    /**
     * The outer list holds pages and each inner list holds the labels on one page. setArrs
     * replaces it without notifying, so callers call notifyDataSetChanged afterwards for the shown
     * pages to change.
     */
    private List<List<ResultLabel_Model>> arrs;
    private Context mContent;
    /**
     * Counts how many upcoming getItemPosition calls must still answer POSITION_NONE.
     */
    private int mChildCount = 0;
    private LabelClickListener listener;

    public void setListener(LabelClickListener listener) {
        this.listener = listener;
    }
    public void setArrs(List<List<ResultLabel_Model>> arrs) {
        this.arrs=arrs;
    }
    public CallResultLabelPager(Context mContent) {
        this.mContent=mContent;
    }
    @Override
    public int getCount() {
        return arrs == null ? 0 : arrs.size();
    }

    public interface LabelClickListener {
        public void labelClick(String str);
    }
    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as its key.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container,final int position) {
        View view = View.inflate(mContent, R.layout.pager_cell, null);
        JoeGridView gridView=(JoeGridView) view.findViewById(R.id.gv_label);
        final CallLabelAdapter callLabelAdapter=new CallLabelAdapter(arrs.get(position),mContent);
        gridView.setAdapter(callLabelAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int selPosion, long l) {
                // Selection only changes when a listener is set; without one, taps do nothing.
                if (listener!=null){
                    listener.labelClick(arrs.get(position).get(selPosion).getTipName());
                    // Matching is by tip name across all pages, so if two labels share a name both
                    // become selected and all others are cleared. For example, tapping B on page 2
                    // unchecks A on page 1.
                    for (int i=0;i<arrs.size();i++){
                        for (ResultLabel_Model resultLabel_model:arrs.get(i)){
                            if (resultLabel_model.getTipName().equals(arrs.get(position).get(selPosion).getTipName())){
                                resultLabel_model.setSelected(true);
                            }else {
                                resultLabel_model.setSelected(false);
                            }
                        }
                    }
                    // The pager refresh rebuilds cached pages, while the grid adapter call redraws
                    // the tapped page at once.
                    notifyDataSetChanged();
                    callLabelAdapter.notifyDataSetChanged();
                }
            }
        });

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void notifyDataSetChanged() {
        // 利用标志位特制一个防止缓存的方法
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // 让viewpager不缓存
        if (mChildCount > 0) {
            // Each call uses up one answer. Once the counter reaches zero, the default answer
            // returns, so later position checks keep existing pages.
            mChildCount--;
            return POSITION_NONE;//重写Adapter的这种方式相当于重新构造
        }

        return super.getItemPosition(object);
    }
}
