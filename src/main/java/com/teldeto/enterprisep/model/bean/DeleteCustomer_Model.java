/*
 * Pairs a user id with a list of nested objects that each wrap one string id, so every id sits
 * inside its own object rather than in a plain string list like CustomerRedModel's.
 */
package com.teldeto.enterprisep.model.bean;

import java.util.List;

/**
 * 删除客户的请求体
 */
public class DeleteCustomer_Model {
    private String userId;
    private List<DeleteCustomerId_Model> ids;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<DeleteCustomerId_Model> getIds() {
        return ids;
    }

    public void setIds(List<DeleteCustomerId_Model> ids) {
        this.ids = ids;
    }

    /**
     * Static nested, so instances need no outer object; it holds only the id.
     */
    public static class DeleteCustomerId_Model {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
