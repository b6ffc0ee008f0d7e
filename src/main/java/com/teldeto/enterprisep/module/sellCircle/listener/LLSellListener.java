package com.teldeto.enterprisep.module.sellCircle.listener;

import com.teldeto.enterprisep.module.sellCircle.fragment.LLAllListFragmentListener;

/**
 * Item events of LLAllListAdapter: the fragment listener's methods, without the keyboard call that
 * only the fragment makes.
 */
public interface LLSellListener extends LLAllListFragmentListener {
    @Override
    default void hiddenKeyboard() {
    }
}
