/*
 * Adds one company record to BaseResponse, held in a nested DataBean of four String fields: name,
 * address, oper_name and scope.
 */
package com.teldeto.enterprisep.model.response;

/**
 * 按公司名查询的企业信息
 */
public class QiXinByCompanyResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String name;
        private String address;
        /**
         * The underscore is part of the field and accessor names, so renaming the field also
         * renames getOper_name and setOper_name.
         */
        private String oper_name;
        private String scope;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getOper_name() {
            return oper_name;
        }

        public void setOper_name(String oper_name) {
            this.oper_name = oper_name;
        }

        public String getScope() {
            return scope;
        }

        public void setScope(String scope) {
            this.scope = scope;
        }
    }
}
