/*
 * Adds nothing of its own: the constructor passes the fragment manager and the fragment list to
 * Found_ViewPagerAdapter, which supplies all paging behaviour.
 */
package com.teldeto.enterprisep.module.activity.card.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.teldeto.enterprisep.module.main.adapter.Found_ViewPagerAdapter;

import java.util.ArrayList;

/**
 * ================================================
 * 描    述：名片模板的ViewPager Adapter, 每页一个模板Fragment
 * ================================================
 */
public class CardModelViewPagerAdapter extends Found_ViewPagerAdapter {

    public CardModelViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm, fragments);
    }
}
