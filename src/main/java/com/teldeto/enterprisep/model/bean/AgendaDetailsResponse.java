/*
 * Wraps a single Action_Model as the data payload alongside the status, code, message and result
 * fields inherited from BaseResponse.
 */
package com.teldeto.enterprisep.model.bean;

import com.teldeto.enterprisep.module.activity.agenda.model.Action_Model;

public class AgendaDetailsResponse extends BaseResponse {

        private Action_Model data;

        public AgendaDetailsResponse() {
        }

    public Action_Model getData() {
        return data;
    }

    public void setData(Action_Model data) {
        this.data = data;
    }
}
