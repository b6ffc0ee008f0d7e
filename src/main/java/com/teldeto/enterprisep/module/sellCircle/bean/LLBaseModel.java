/*
 * Holds an unread-notice response: a success flag and data whose count is the number, 0 when not
 * set.
 */
package com.teldeto.enterprisep.module.sellCircle.bean;

/**
 * 未读通知数
 */
public class LLBaseModel {
    private boolean success;
    private LLBaseData data;

    public boolean isSuccess() {
        return success;
    }

    public LLBaseData getData() {
        return data;
    }

    public static class LLBaseData {
        private int count;

        public int getCount() {
            return count;
        }
    }
}
