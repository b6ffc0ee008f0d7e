package com.teldeto.enterprisep.module.activity.agenda.adapter;

/**
 * 标签格的点击: 点标签, 删除标签, 点 "+" 添加
 */
public interface Wode_biaoqianListener {
    void morenBiaoqian(Object obj);

    void shanchu(Object obj);

    void tianjia();
}
