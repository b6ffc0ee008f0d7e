/*
 * Holds a two-level label tree on top of BaseResponse: a list of ResultLabelData groups, each with
 * a parent name string and its own list of ResultLabel_Model children.
 */
package com.teldeto.enterprisep.model.response;

import com.teldeto.enterprisep.model.bean.ResultLabel_Model;

import java.util.List;

/**
 * 通话结果标签: 每个一级结果带它的标签
 */
public class ResuleLabelResponse extends BaseResponse {
    private List<ResultLabelData> data;

    public List<ResultLabelData> getData() {
        return data;
    }

    public void setData(List<ResultLabelData> data) {
        this.data = data;
    }

    public static class ResultLabelData {
        private String tipSuperName;
        /**
         * Child labels of this group; the list is null if never set, so a group may come with no
         * children list at all.
         */
        private List<ResultLabel_Model> callTips;

        public String getTipSuperName() {
            return tipSuperName;
        }

        public void setTipSuperName(String tipSuperName) {
            this.tipSuperName = tipSuperName;
        }

        public List<ResultLabel_Model> getCallTips() {
            return callTips;
        }

        public void setCallTips(List<ResultLabel_Model> callTips) {
            this.callTips = callTips;
        }
    }
}
