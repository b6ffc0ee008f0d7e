/*
 * Groups two lists, actions and plan tasks, as the body of an agenda reply. It does not extend
 * BaseResponse and is carried inside AgendaResponse as its data.
 */
package com.teldeto.enterprisep.model.bean;

import com.teldeto.enterprisep.module.activity.agenda.model.Action_Model;
import com.teldeto.enterprisep.module.activity.agenda.model.AgendaTask_Model;

import java.util.List;

public class AgendaDataResponse {

    private List<Action_Model> actionData;
    private List<AgendaTask_Model> planData;

    public AgendaDataResponse() {
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes show through here.
     * It is null until setActionData runs.
     */
    public List<Action_Model> getActionData() {
        return actionData;
    }

    public void setActionData(List<Action_Model> actionData) {
        this.actionData = actionData;
    }

    public List<AgendaTask_Model> getPlanData() {
        return planData;
    }

    public void setPlanData(List<AgendaTask_Model> planData) {
        this.planData = planData;
    }
}
