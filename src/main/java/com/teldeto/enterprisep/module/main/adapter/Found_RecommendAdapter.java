/*
 * Recommended-clue list that reuses the older nearby-list adapter unchanged. It adds only a
 * constructor, which passes the activity and RecyclerView straight to the parent.
 */
package com.teldeto.enterprisep.module.main.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.teldeto.enterprisep.module.main.oldfind.Found_OLdNearbyAdapter;

/**
 * 推荐线索列表：与旧版附近列表同一种行（Clue_Model，打码的联系人、下载次数、距离），
 * 行内删除按钮报告为子控件点击（标记不感兴趣）。
 */
public class Found_RecommendAdapter extends Found_OLdNearbyAdapter {

    public Found_RecommendAdapter(FragmentActivity context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }
}
