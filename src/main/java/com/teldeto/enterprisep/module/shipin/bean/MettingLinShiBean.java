package com.teldeto.enterprisep.module.shipin.bean;

/**
 * 临时会议室
 */
public class MettingLinShiBean {
    public static class DataBean {
        private String id;
        private int roomId;
        private String name;
        private String begindate;
        private String deaddate;

        public String getId() {
            return id;
        }

        public int getRoomId() {
            return roomId;
        }

        public String getName() {
            return name;
        }

        public String getBegindate() {
            return begindate;
        }

        public String getDeaddate() {
            return deaddate;
        }
    }
}
