/*
 * Adds nothing to SearchOldClueAdapter and only passes the Context through, so it behaves exactly
 * like its parent.
 */
package com.teldeto.enterprisep.module.main.oldfind;

import android.content.Context;

import com.teldeto.enterprisep.module.main.SearchOldClueAdapter;

/**
 * 旧版行业搜索结果：与旧版线索搜索同一种行和回调（Clue_Model）
 */
public class IndustryOldSearchAdapter extends SearchOldClueAdapter {

    public IndustryOldSearchAdapter(Context context) {
        super(context);
    }
}
