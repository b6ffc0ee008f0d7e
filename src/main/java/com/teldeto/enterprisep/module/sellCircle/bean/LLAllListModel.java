/*
 * Holds one response of the circle feed: a success flag, a message, and data with one page of
 * entries plus the scrollId cursor. Each LLAllList entry carries the poster, the customer, the
 * content for its dataType, and its praises and comments as nested types. Most fields have only
 * getters, so their values come only from parsing. praiseType, praises and comments also have
 * setters and can be changed after parsing.
 */
package com.teldeto.enterprisep.module.sellCircle.bean;

import java.util.List;

/**
 * 圈子动态列表: data.list 是一页动态, data.scrollId 是下一页的游标
 */
public class LLAllListModel {
    /**
     * A boolean field defaults to false, so a response that omits success reads as not successful.
     */
    private boolean success;
    private String message;
    /**
     * Null when the response has no data object, so getData can return null.
     */
    private LLAllData data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public LLAllData getData() {
        return data;
    }

    /**
     * The data object. scrollId and list are each null when the response leaves them out.
     */
    public static class LLAllData {
        private String scrollId;
        /**
         * The entries of this page in the order received; null when absent.
         */
        private List<LLAllList> list;

        public String getScrollId() {
            return scrollId;
        }

        public List<LLAllList> getList() {
            return list;
        }

        /**
         * 一条动态: 电话(call)、微信(wechat)、销售录音(voice)、位置(location)、客户变更(modify)
         */
        public static class LLAllList {
            /**
             * Every String field of an entry is null when the response does not carry it.
             */
            private String id;
            private String userId;
            private String name;
            private String department;
            private String headImg;
            private String time;
            private String dataType;
            private String praiseType;
            private String customerId;
            private String customerName;
            private String customerPhone;
            private String customerCompany;
            private String content;
            /**
             * Start and end times are kept as the text received; nothing here parses them.
             */
            private String startTime;
            private String endTime;
            private String isSend;
            private String keyword;
            private String lastActiion;
            /**
             * Coordinates arrive as text, the same form that LLMapModel keeps.
             */
            private String latitude;
            private String longitude;
            private String location;
            private String modify;
            private String numCount;
            private String outLocation;
            private String progress;
            private String recodeType;
            private String recordUrl;
            private String remark;
            private String sensitiveWord;
            private String talker;
            private String text;
            private String tipName;
            private String title;
            private String topic;
            private String wechatId;
            private String companyAddress;
            private String buildName;
            /**
             * The int fields read 0 when they are not set, so a missing value cannot be told apart
             * from a real 0.
             */
            private int contactType;
            private int direction;
            private int duration;
            private int locationType;
            /**
             * praises and comments are null, not empty, when not set. The setters let an entry's
             * lists be replaced after parsing.
             */
            private List<LLAllPraises> praises;
            private List<LLAllComments> comments;

            public String getId() {
                return id;
            }

            public String getUserId() {
                return userId;
            }

            public String getName() {
                return name;
            }

            public String getDepartment() {
                return department;
            }

            public String getHeadImg() {
                return headImg;
            }

            public String getTime() {
                return time;
            }

            public String getDataType() {
                return dataType;
            }

            public String getPraiseType() {
                return praiseType;
            }

            public String getCustomerId() {
                return customerId;
            }

            public String getCustomerName() {
                return customerName;
            }

            public String getCustomerPhone() {
                return customerPhone;
            }

            public String getCustomerCompany() {
                return customerCompany;
            }

            public String getContent() {
                return content;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getIsSend() {
                return isSend;
            }

            public String getKeyword() {
                return keyword;
            }

            public String getLastActiion() {
                return lastActiion;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public String getLocation() {
                return location;
            }

            public String getModify() {
                return modify;
            }

            public String getNumCount() {
                return numCount;
            }

            public String getOutLocation() {
                return outLocation;
            }

            public String getProgress() {
                return progress;
            }

            public String getRecodeType() {
                return recodeType;
            }

            public String getRecordUrl() {
                return recordUrl;
            }

            public String getRemark() {
                return remark;
            }

            public String getSensitiveWord() {
                return sensitiveWord;
            }

            public String getTalker() {
                return talker;
            }

            public String getText() {
                return text;
            }

            public String getTipName() {
                return tipName;
            }

            public String getTitle() {
                return title;
            }

            public String getTopic() {
                return topic;
            }

            public String getWechatId() {
                return wechatId;
            }

            public String getCompanyAddress() {
                return companyAddress;
            }

            public String getBuildName() {
                return buildName;
            }

            public int getContactType() {
                return contactType;
            }

            public int getDirection() {
                return direction;
            }

            public int getDuration() {
                return duration;
            }

            public int getLocationType() {
                return locationType;
            }

            /**
             * Lets the praise state of an entry already parsed be changed in place; getPraiseType
             * then returns the new value.
             */
            public void setPraiseType(String praiseType) {
                this.praiseType = praiseType;
            }

            public List<LLAllPraises> getPraises() {
                return praises;
            }

            public void setPraises(List<LLAllPraises> praises) {
                this.praises = praises;
            }

            public List<LLAllComments> getComments() {
                return comments;
            }

            public void setComments(List<LLAllComments> comments) {
                this.comments = comments;
            }

            /**
             * A praise holds only the name of the person who gave it.
             */
            public static class LLAllPraises {
                private String username;

                public String getUsername() {
                    return username;
                }
            }

            /**
             * 评论; replayUserName 是被回复的人, 直接评论时为 null
             */
            public static class LLAllComments {
                /**
                 * Each comment carries its own id and the commenter's userId and username as text.
                 */
                private String id;
                private String userId;
                private String username;
                private String replayUserName;
                private String content;

                public String getId() {
                    return id;
                }

                public String getUserId() {
                    return userId;
                }

                public String getUsername() {
                    return username;
                }

                public String getReplayUserName() {
                    return replayUserName;
                }

                public String getContent() {
                    return content;
                }
            }
        }
    }
}
