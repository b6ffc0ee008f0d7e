package com.teldeto.enterprisep.module.shipin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 会议室列表：data1 为现在可以进入的会议室，data 为其余的会议室
 */
public class MettingBeanListVM {
    private String code;
    private List<DataBean> data;
    private List<Data1Bean> data1;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public List<Data1Bean> getData1() {
        return data1;
    }

    public static class DataBean implements Serializable {
        private String id;
        private int roomId;
        private String name;
        private String begintime;
        private String endtime;
        /** 参会人数 */
        private int inUserNum;
        /** 当前在会议中的人数 */
        private int nowInUserNum;
        /** 1 会议进行中 */
        private int type;

        public String getId() {
            return id;
        }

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

        public int getNowInUserNum() {
            return nowInUserNum;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * 现在可以进入的会议室
     */
    public static class Data1Bean extends DataBean {
    }
}
