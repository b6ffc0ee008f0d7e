/*
 * Banner pager that shows a list of ImageViews, one per page. Each view is added to the pager when
 * its page is created and removed when the page is destroyed. updateView copies the new views into
 * an internal list, so the caller's list can change afterwards without affecting the pager.
 */
package com.teldeto.enterprisep.module.main.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务页顶部的图片轮播，每页一张图片
 */
public class TaskViewPagerAdapter extends PagerAdapter {

    private Context mContext;
    /**
     * Never null. updateView(null) simply empties it, leaving zero pages.
     */
    private List<ImageView> mViews = new ArrayList<>();

    public TaskViewPagerAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * 替换全部图片并刷新
     */
    public void updateView(ArrayList<ImageView> views) {
        mViews.clear();
        if (views != null) {
            mViews.addAll(views);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key returned by instantiateItem is the view itself, so an identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = mViews.get(position);
        // A view handed in again by updateView may still sit in the pager.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the view without discarding it. The same ImageView stays in mViews and is added
        // again when the page returns.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // After updateView every page is built again.
        return POSITION_NONE;
    }
}
