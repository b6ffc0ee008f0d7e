/*
 * Pairs the BaseResponse status fields with one AgendaDataResponse that holds both the action list
 * and the plan list.
 */
package com.teldeto.enterprisep.model.bean;

public class AgendaResponse extends BaseResponse{

    public AgendaResponse() {
    }

    private AgendaDataResponse data;

    public AgendaDataResponse getData() {
        return data;
    }

    public void setData(AgendaDataResponse data) {
        this.data = data;
    }
}
