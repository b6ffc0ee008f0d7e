/*
 * Serves a fixed list of prebuilt page views to a ViewPager. Each page object is the view itself,
 * which is why isViewFromObject compares by identity.
 */
package com.teldeto.enterprisep.module.activity.agenda.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.teldeto.enterprisep.module.activity.agenda.widget.Wode_biaoqiankuPageScrollCell;

import java.util.ArrayList;

/**
 * 自定义标签的分页, 每页一个 Wode_biaoqiankuPageScrollCell
 */
public class Wode_biaoqianPagerAdapter extends PagerAdapter {

    private ArrayList<Wode_biaoqiankuPageScrollCell> mPages;

    public Wode_biaoqianPagerAdapter(ArrayList<Wode_biaoqiankuPageScrollCell> pages) {
        mPages = pages;
    }

    @Override
    public int getCount() {
        return mPages == null ? 0 : mPages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = mPages.get(position);
        // A view can have only one parent, so a page still attached from an earlier instantiation
        // is detached first; addView would otherwise throw.
        if (page.getParent() != null) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the page; the list still holds it for the next instantiateItem.
        container.removeView((View) object);
    }
}
