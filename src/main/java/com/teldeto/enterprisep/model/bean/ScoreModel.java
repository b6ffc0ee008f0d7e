/*
 * Maps a score reply: a code string and one data object holding an id, four int fields named a, m,
 * z and v, and a list of field codes with show flags. The four ints are primitives, so a value the
 * reply leaves out reads as 0 and cannot be told apart from a real 0. isShow in each list entry is
 * a boxed Integer and may be null.
 */
package com.teldeto.enterprisep.model.bean;

import java.util.List;

/**
 * 公司评分
 */
public class ScoreModel {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private int a;
        private int m;
        private int z;
        private int v;
        /**
         * Null when the reply has no such list; check before iterating.
         */
        private List<OtherShowFieldsBean> otherShowFields;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getA() {
            return a;
        }

        public void setA(int a) {
            this.a = a;
        }

        public int getM() {
            return m;
        }

        public void setM(int m) {
            this.m = m;
        }

        public int getZ() {
            return z;
        }

        public void setZ(int z) {
            this.z = z;
        }

        public int getV() {
            return v;
        }

        public void setV(int v) {
            this.v = v;
        }

        public List<OtherShowFieldsBean> getOtherShowFields() {
            return otherShowFields;
        }

        public void setOtherShowFields(List<OtherShowFieldsBean> otherShowFields) {
            this.otherShowFields = otherShowFields;
        }

        public static class OtherShowFieldsBean {
            private String fieldCode;
            /**
             * Boxed, so isShow == 1 on a null value throws NullPointerException while unboxing;
             * check for null first or compare with equals.
             */
            private Integer isShow;

            public String getFieldCode() {
                return fieldCode;
            }

            public void setFieldCode(String fieldCode) {
                this.fieldCode = fieldCode;
            }

            public Integer getIsShow() {
                return isShow;
            }

            public void setIsShow(Integer isShow) {
                this.isShow = isShow;
            }
        }
    }
}
