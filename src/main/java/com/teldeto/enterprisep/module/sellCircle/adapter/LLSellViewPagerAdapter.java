/*
 * Adds nothing to Found_ViewPagerAdapter. The FragmentManager and fragment list pass straight to
 * it, so the tabs behave as in that adapter.
 */
package com.teldeto.enterprisep.module.sellCircle.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.teldeto.enterprisep.module.main.adapter.Found_ViewPagerAdapter;

import java.util.ArrayList;

/**
 * 圈子各个标签页的 Fragment 适配器
 */
public class LLSellViewPagerAdapter extends Found_ViewPagerAdapter {

    public LLSellViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm, fragments);
    }
}
