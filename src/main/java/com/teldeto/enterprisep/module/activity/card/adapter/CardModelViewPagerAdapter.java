package com.teldeto.enterprisep.module.activity.card.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ================================================
 * 描    述：名片模板的ViewPager Adapter, 每页一个模板Fragment
 * ================================================
 */
public class CardModelViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;

    public CardModelViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }
}
