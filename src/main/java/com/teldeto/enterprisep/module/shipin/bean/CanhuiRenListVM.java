package com.teldeto.enterprisep.module.shipin.bean;

import java.util.List;

/**
 * 当前在会议中的参会人
 */
public class CanhuiRenListVM {
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String uid;
        private String cellphone;
        private String realName;
        private int audioStatus;
        private int videoStatus;
        /** 1 主讲人 */
        private int spaker;

        public String getUid() {
            return uid;
        }

        public String getCellphone() {
            return cellphone;
        }

        public String getRealName() {
            return realName;
        }

        public int getAudioStatus() {
            return audioStatus;
        }

        public void setAudioStatus(int audioStatus) {
            this.audioStatus = audioStatus;
        }

        public int getVideoStatus() {
            return videoStatus;
        }

        public void setVideoStatus(int videoStatus) {
            this.videoStatus = videoStatus;
        }

        public int getSpaker() {
            return spaker;
        }

        public void setSpaker(int spaker) {
            this.spaker = spaker;
        }
    }
}
