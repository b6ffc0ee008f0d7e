package com.teldeto.enterprisep.model.response;

import com.teldeto.enterprisep.model.bean.Clue_Model;

import java.util.List;

/**
 * 线索列表
 */
public class ClueResponse extends BaseResponse {
    /**
     * Public and without a setter, so callers can write it directly; the getter returns the same
     * list.
     */
    public List<Clue_Model> data;

    public List<Clue_Model> getData() {
        return data;
    }
}
