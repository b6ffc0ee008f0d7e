package com.teldeto.enterprisep.common.listener;

import android.view.View;

/**
 * 筛选弹窗(行业/区域/职业)的选中回调, type 说明 object 的类型
 */
public interface PopWindowListener {

    enum TYPE {
        HANGYE, QUYU, ZHIYE
    }

    void OnItemClickListener(View view, Object object, TYPE type);
}
