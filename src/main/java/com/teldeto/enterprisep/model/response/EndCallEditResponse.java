/*
 * Holds a list of per-number results on top of BaseResponse, each entry pairing a phone number
 * string with an int status code.
 */
package com.teldeto.enterprisep.model.response;

import java.util.List;

/**
 * 通话后编辑客户的返回, dataCode 为 1 的号码已在服务端删除
 */
public class EndCallEditResponse extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String cellPhone;
        /**
         * Primitive int, so an entry without a code reads 0 rather than null, which differs from
         * the 1 the class comment singles out.
         */
        private int dataCode;

        public String getCellPhone() {
            return cellPhone;
        }

        public void setCellPhone(String cellPhone) {
            this.cellPhone = cellPhone;
        }

        public int getDataCode() {
            return dataCode;
        }

        public void setDataCode(int dataCode) {
            this.dataCode = dataCode;
        }
    }
}
