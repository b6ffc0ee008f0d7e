/*
 * Holds the save-voice response: code and message, and data with the saved recording's customer
 * id, phone, company, sales progress and voice URL. It has getters only, so app code reads these
 * values and never sets them.
 */
package com.teldeto.enterprisep.module.luyin;

/**
 * 保存录音（savevoice）的返回：data 为保存后的录音。
 */
public class U_VoiceSaveVM {
    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Carries a subset of the PageBean fields; the saved recording's own id is not among them.
     */
    public static class DataBean {
        private String customer_Id;
        private String customer_Cellphone;
        private String company_Name;
        private String sales_Progress;
        private String voice_Url;

        public String getCustomer_Id() {
            return customer_Id;
        }

        public String getCustomer_Cellphone() {
            return customer_Cellphone;
        }

        public String getCompany_Name() {
            return company_Name;
        }

        public String getSales_Progress() {
            return sales_Progress;
        }

        public String getVoice_Url() {
            return voice_Url;
        }
    }
}
