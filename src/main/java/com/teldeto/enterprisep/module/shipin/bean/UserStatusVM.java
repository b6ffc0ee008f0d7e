package com.teldeto.enterprisep.module.shipin.bean;

import java.util.List;

/**
 * 心跳的回答：主讲人和管理员设置的参会人音视频状态
 */
public class UserStatusVM {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** 主讲人的手机号 */
        private String speaker;
        private List<UserStatusBean> userStatus;

        public String getSpeaker() {
            return speaker;
        }

        public List<UserStatusBean> getUserStatus() {
            return userStatus;
        }

        public static class UserStatusBean {
            /** 参会人的手机号 */
            private String userId;
            private int audioStatus;
            private int videoStatus;

            public String getUserId() {
                return userId;
            }

            public int getAudioStatus() {
                return audioStatus;
            }

            public int getVideoStatus() {
                return videoStatus;
            }
        }
    }
}
