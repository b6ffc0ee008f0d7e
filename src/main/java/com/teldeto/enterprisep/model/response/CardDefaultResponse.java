/*
 * Carries the default business card as a single Card_Model in data, which is null until set.
 */
package com.teldeto.enterprisep.model.response;

import com.teldeto.enterprisep.model.bean.Card_Model;

/**
 * 默认名片
 */
public class CardDefaultResponse extends BaseResponse {
    private Card_Model data;

    public Card_Model getData() {
        return data;
    }

    public void setData(Card_Model data) {
        this.data = data;
    }
}
