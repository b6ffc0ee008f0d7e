/*
 * Callbacks through which LLAllListFragment passes row taps, like and comment events, voice
 * actions and keyboard-hide requests up to its host. The fragment calls each one only after
 * checking that a listener has been set.
 */
package com.teldeto.enterprisep.module.sellCircle.fragment;

import com.teldeto.enterprisep.module.sellCircle.bean.LLAllListModel;

public interface LLAllListFragmentListener {
    void userInfoClick(LLAllListModel.LLAllData.LLAllList dataBean);


    void companyOnItemClick(LLAllListModel.LLAllData.LLAllList dataBean);

    void playVocieClick(Boolean play, LLAllListModel.LLAllData.LLAllList dataBean);

    void commentClick(int position, LLAllListModel.LLAllData.LLAllList dataBean);

    void likeClick(int position, LLAllListModel.LLAllData.LLAllList dataBean);

    void longPressClick(int position, LLAllListModel.LLAllData.LLAllList dataBean, LLAllListModel.LLAllData.LLAllList.LLAllComments comments);
    void commentToUserClick(int position,  LLAllListModel.LLAllData.LLAllList dataBean, LLAllListModel.LLAllData.LLAllList.LLAllComments comments);
    void voiceTo(LLAllListModel.LLAllData.LLAllList dataBean);
    /**
     * Called each time the list scrolls vertically by a nonzero amount.
     */
    void hiddenKeyboard();

}
