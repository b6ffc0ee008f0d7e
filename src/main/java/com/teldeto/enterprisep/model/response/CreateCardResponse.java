/*
 * Carries one Card_Model as the payload on top of BaseResponse, read and written through a plain
 * getter and setter pair.
 */
package com.teldeto.enterprisep.model.response;

import com.teldeto.enterprisep.model.bean.Card_Model;

/**
 * 新建/修改名片, data 为保存后的名片
 */
public class CreateCardResponse extends BaseResponse {
    private Card_Model data;

    public Card_Model getData() {
        return data;
    }

    public void setData(Card_Model data) {
        this.data = data;
    }
}
