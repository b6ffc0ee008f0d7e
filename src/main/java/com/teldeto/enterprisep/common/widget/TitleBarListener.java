package com.teldeto.enterprisep.common.widget;

/**
 * 标题栏点击监听：左边、中间、右边。
 */
public interface TitleBarListener {

    void zuobian();

    void zhongjian();

    void youbian();
}
