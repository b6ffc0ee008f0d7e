/*
 * Pages a ViewPager through ImageViews built by the caller and handed over in updateView; each
 * page is the ImageView itself, not a copy. instantiateItem attaches the view and returns it as
 * the page key, and isViewFromObject matches on that identity. A tap on any page goes to the
 * single ImageOnClickListener.
 */
package com.teldeto.enterprisep.module.adapter.clock;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * ================================================
 * 描    述：打卡图片浏览的ViewPager Adapter, 每页一张图片, 点击图片回调
 * ================================================
 */
public class ClockImagerViewPagerAdapter extends PagerAdapter {
    private Context mContext;
    private List<ImageView> mViews = new ArrayList<>();
    private ImageOnClickListener listener;

    public interface ImageOnClickListener {
        void onClick();
    }

    public ClockImagerViewPagerAdapter(Context context) {
        mContext = context;
    }

    /**
     * 更新图片页; the list is copied, so the caller may keep changing its own list.
     */
    public void updateView(ArrayList<ImageView> views) {
        mViews = new ArrayList<>(views);
        notifyDataSetChanged();
    }

    public void setListener(ImageOnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView iv = mViews.get(position);
        // A View can have only one parent and addView throws if it already has one, so a view
        // still held by an older page container is detached first.
        if (iv.getParent() instanceof ViewGroup) {
            ((ViewGroup) iv.getParent()).removeView(iv);
        }
        // The listener field is read at tap time, so setListener also works for pages that already
        // exist; with no listener a tap does nothing.
        iv.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick();
            }
        });
        container.addView(iv);
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 删除图片后所有页重新创建
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
