/*
 * Holds the parsed reply of the add-praise and remove-praise requests: a success flag, a server
 * message and a data block. The data block's praise and comment lists reuse LLAllListModel's row
 * types, so a caller can hand the returned praise list straight to a list row.
 */
package com.teldeto.enterprisep.module.sellCircle.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LLStateChangeModel {

    @SerializedName("success")
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Reply payload. Its lists have the same element types as LLAllListModel rows, which lets a
     * row's setPraises take getPraises from here without conversion. A list is left null when the
     * reply leaves it out.
     */
    public class LLStateData {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        private List<LLAllListModel.LLAllData.LLAllList.LLAllComments> comments;

        public List<LLAllListModel.LLAllData.LLAllList.LLAllComments> getComments() {
            return comments;
        }

        public void setComments(List<LLAllListModel.LLAllData.LLAllList.LLAllComments> comments) {
            this.comments = comments;
        }

        private List<LLAllListModel.LLAllData.LLAllList.LLAllPraises> praises;

        public List<LLAllListModel.LLAllData.LLAllList.LLAllPraises> getPraises() {
            return praises;
        }

        public void setPraises(List<LLAllListModel.LLAllData.LLAllList.LLAllPraises> praises) {
            this.praises = praises;
        }
    }

    private String message;
    private LLStateData data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public LLStateData getData() {
        return data;
    }

    public void setData(LLStateData data) {
        this.data = data;
    }
}
