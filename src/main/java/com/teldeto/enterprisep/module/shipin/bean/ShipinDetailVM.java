package com.teldeto.enterprisep.module.shipin.bean;

/**
 * 会议详情
 */
public class ShipinDetailVM {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int roomId;
        private String name;
        private String begintime;
        private String endtime;
        private int inUserNum;
        /** 管理员的用户 id，以逗号分隔 */
        private String admins;

        public int getRoomId() {
            return roomId;
        }

        public String getName() {
            return name;
        }

        public String getBegintime() {
            return begintime;
        }

        public String getEndtime() {
            return endtime;
        }

        public int getInUserNum() {
            return inUserNum;
        }

        public String getAdmins() {
            return admins;
        }
    }
}
