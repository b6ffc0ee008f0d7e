/*
 * Gives the pager fragments from a list the caller builds, so page order, page count and each
 * page's fragment come straight from that list.
 */
package com.teldeto.enterprisep.module.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 旧版发现页的 ViewPager：按列表顺序放置各个页面（推荐、附近）
 */
public class Found_ViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Held by reference, not copied. Changing the list afterwards changes what getCount and
     * getItem report.
     */
    private List<Fragment> mFragments;

    public Found_ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
