/*
 * Maps a field-configuration reply: a code string, plus data holding two lists, companyResult and
 * customerResult. Each entry has an int ft, a string t, a string list v and a nested showField
 * with a show name, a field code, an item value and two ints, isDefine and editValue; customer
 * entries also carry bianji. Every class here implements Serializable, so the whole tree can go
 * through Java serialization, for example as an Android Bundle extra.
 */
package com.teldeto.enterprisep.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 客户/公司字段配置
 */
public class ShowFieldsModel implements Serializable {
    /**
     * Kept as a string, so compare it with equals rather than ==.
     */
    private String code;
    /**
     * Null when the reply has no data object; check it before reading either list.
     */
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

    /**
     * Must stay Serializable, like every nested class, or serializing a ShowFieldsModel that holds
     * one throws NotSerializableException.
     */
    public static class DataBean implements Serializable {
        /**
         * List is an interface; serialization succeeds only if the list object actually stored
         * here is itself Serializable, as ArrayList is.
         */
        private List<CompanyResultBean> companyResult;
        private List<CustomerResultBean> customerResult;

        public List<CompanyResultBean> getCompanyResult() {
            return companyResult;
        }

        public void setCompanyResult(List<CompanyResultBean> companyResult) {
            this.companyResult = companyResult;
        }

        public List<CustomerResultBean> getCustomerResult() {
            return customerResult;
        }

        public void setCustomerResult(List<CustomerResultBean> customerResult) {
            this.customerResult = customerResult;
        }

        /**
         * Has the same fields as CustomerResultBean except bianji, but the two are separate types,
         * so neither can be assigned to the other.
         */
        public static class CompanyResultBean implements Serializable {
            /**
             * Primitive int, so it reads 0 when absent.
             */
            private int ft;
            private String t;
            /**
             * Null when absent; check before iterating.
             */
            private List<String> v;
            /**
             * Null when the entry carries no showField, so check it before reading any name or
             * code.
             */
            private ShowFieldBean showField;

            public int getFt() {
                return ft;
            }

            public void setFt(int ft) {
                this.ft = ft;
            }

            public String getT() {
                return t;
            }

            public void setT(String t) {
                this.t = t;
            }

            public List<String> getV() {
                return v;
            }

            public void setV(List<String> v) {
                this.v = v;
            }

            public ShowFieldBean getShowField() {
                return showField;
            }

            public void setShowField(ShowFieldBean showField) {
                this.showField = showField;
            }

            /**
             * Declared separately from the ShowFieldBean inside CustomerResultBean even though the
             * fields match, so code handling both must treat them as distinct types.
             */
            public static class ShowFieldBean implements Serializable {
                private String showName;
                private String fieldCode;
                private String itemValue;
                /**
                 * isDefine and editValue are primitive ints, so a missing value reads as 0 and
                 * cannot be told apart from an explicit 0.
                 */
                private int isDefine;
                private int editValue;

                public String getShowName() {
                    return showName;
                }

                public void setShowName(String showName) {
                    this.showName = showName;
                }

                public String getFieldCode() {
                    return fieldCode;
                }

                public void setFieldCode(String fieldCode) {
                    this.fieldCode = fieldCode;
                }

                public String getItemValue() {
                    return itemValue;
                }

                public void setItemValue(String itemValue) {
                    this.itemValue = itemValue;
                }

                public int getIsDefine() {
                    return isDefine;
                }

                public void setIsDefine(int isDefine) {
                    this.isDefine = isDefine;
                }

                public int getEditValue() {
                    return editValue;
                }

                public void setEditValue(int editValue) {
                    this.editValue = editValue;
                }
            }
        }

        /**
         * Like CompanyResultBean plus the bianji string, and it alone contains the OptionsBean
         * type.
         */
        public static class CustomerResultBean implements Serializable {
            private int ft;
            /**
             * A plain string with no conversion in this class; it is null when absent.
             */
            private String bianji;
            private String t;
            private List<String> v;
            /**
             * Its type is the ShowFieldBean nested in this class, not the one in
             * CompanyResultBean.
             */
            private ShowFieldBean showField;

            public int getFt() {
                return ft;
            }

            public void setFt(int ft) {
                this.ft = ft;
            }

            public String getBianji() {
                return bianji;
            }

            public void setBianji(String bianji) {
                this.bianji = bianji;
            }

            public String getT() {
                return t;
            }

            public void setT(String t) {
                this.t = t;
            }

            public List<String> getV() {
                return v;
            }

            public void setV(List<String> v) {
                this.v = v;
            }

            public ShowFieldBean getShowField() {
                return showField;
            }

            public void setShowField(ShowFieldBean showField) {
                this.showField = showField;
            }

            /**
             * Matches the company ShowFieldBean field for field, yet a field added to one does not
             * show through the other.
             */
            public static class ShowFieldBean implements Serializable {
                private String showName;
                private String fieldCode;
                private String itemValue;
                private int isDefine;
                /**
                 * Primitive int like isDefine, so it reads 0 when absent.
                 */
                private int editValue;

                public String getShowName() {
                    return showName;
                }

                public void setShowName(String showName) {
                    this.showName = showName;
                }

                public String getFieldCode() {
                    return fieldCode;
                }

                public void setFieldCode(String fieldCode) {
                    this.fieldCode = fieldCode;
                }

                public String getItemValue() {
                    return itemValue;
                }

                public void setItemValue(String itemValue) {
                    this.itemValue = itemValue;
                }

                public int getIsDefine() {
                    return isDefine;
                }

                public void setIsDefine(int isDefine) {
                    this.isDefine = isDefine;
                }

                public int getEditValue() {
                    return editValue;
                }

                public void setEditValue(int editValue) {
                    this.editValue = editValue;
                }
            }

            /**
             * Nested in CustomerResultBean, yet no field of ShowFieldsModel or of any of its
             * nested classes has this type.
             */
            public static class OptionsBean implements Serializable {
                private String n;
                private String value;
                /**
                 * check and ht are primitive booleans, so they start false; read them with isCheck
                 * and isHt.
                 */
                private boolean check;
                private boolean ht;

                public String getN() {
                    return n;
                }

                public void setN(String n) {
                    this.n = n;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }

                public boolean isCheck() {
                    return check;
                }

                public void setCheck(boolean check) {
                    this.check = check;
                }

                public boolean isHt() {
                    return ht;
                }

                public void setHt(boolean ht) {
                    this.ht = ht;
                }
            }
        }
    }
}
