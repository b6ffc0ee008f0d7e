/*
 * Industry search results reuse the clue search adapter as it is, adding only the constructor.
 */
package com.teldeto.enterprisep.module.main.adapter;

import android.content.Context;

/**
 * 行业搜索结果列表：与线索搜索结果同一种行和回调（ContactsListModel.DataBean）。
 */
public class IndustrySearchAdapter extends SearchClueAdapter {

    public IndustrySearchAdapter(Context context) {
        super(context);
    }
}
