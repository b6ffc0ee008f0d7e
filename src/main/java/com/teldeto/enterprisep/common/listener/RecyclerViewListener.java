package com.teldeto.enterprisep.common.listener;

import android.view.View;

/**
 * 列表条目的点击回调: 条目点击、条目内子控件点击、条目长按
 */
public interface RecyclerViewListener {

    void OnItemClickListener(View view, int position);

    void OnItemChildClickListener(View view, int position);

    void OnItemLongClickListener(View view, int position);
}
