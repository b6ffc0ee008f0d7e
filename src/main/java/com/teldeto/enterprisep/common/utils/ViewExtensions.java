/*
 * Inflates a layout straight into a custom ViewGroup with attach set to true, so its root, or the
 * children of a merge root, become children of the parent.
 */
package com.teldeto.enterprisep.common.utils;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * 自定义控件加载自己的布局
 */
public class ViewExtensions {

    /**
     * 将布局填充为 parent 的子控件
     */
    public static void loadLayout(ViewGroup parent, int layoutId) {
        LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, true);
    }
}
