/*
 * Maps the message-list reply: the fields inherited from BaseResponse, plus data, whose page list
 * holds one PageBean per message. Each PageBean carries a title, alert text, a send time, a push
 * type string and an optional nested map with a task id and a task name. Any level may be null
 * when the reply leaves it out, so readers must check data, page and moreCustomerFieldMap before
 * reading further in.
 */
package com.teldeto.enterprisep.model.bean;

import java.util.List;

/**
 * 消息列表的返回: data.page 为消息
 */
public class MessageResponse extends BaseResponse {
    /**
     * Public and unset by default, so it stays null when the reply has no data object.
     */
    public DataBean data;

    public static class DataBean {
        public List<PageBean> page;

        public static class PageBean {
            private String mainTitle;
            private String alert;
            /**
             * Kept as a string; no date parsing happens in this class.
             */
            private String messageSendTime;
            /** news, orderTask, msgTask, cloudTask, getTask, invite, bind ... */
            private String pushType;
            private MoreCustomerFieldMapBean moreCustomerFieldMap;

            public String getMainTitle() {
                return mainTitle;
            }

            public void setMainTitle(String mainTitle) {
                this.mainTitle = mainTitle;
            }

            public String getAlert() {
                return alert;
            }

            public void setAlert(String alert) {
                this.alert = alert;
            }

            public String getMessageSendTime() {
                return messageSendTime;
            }

            public void setMessageSendTime(String messageSendTime) {
                this.messageSendTime = messageSendTime;
            }

            public String getPushType() {
                return pushType;
            }

            public void setPushType(String pushType) {
                this.pushType = pushType;
            }

            public MoreCustomerFieldMapBean getMoreCustomerFieldMap() {
                return moreCustomerFieldMap;
            }

            public void setMoreCustomerFieldMap(MoreCustomerFieldMapBean moreCustomerFieldMap) {
                this.moreCustomerFieldMap = moreCustomerFieldMap;
            }

            /**
             * Models only two entries of the map, taskId and taskName, both as strings.
             */
            public static class MoreCustomerFieldMapBean {
                private String taskId;
                private String taskName;

                public String getTaskId() {
                    return taskId;
                }

                public void setTaskId(String taskId) {
                    this.taskId = taskId;
                }

                public String getTaskName() {
                    return taskName;
                }

                public void setTaskName(String taskName) {
                    this.taskName = taskName;
                }
            }
        }
    }
}
