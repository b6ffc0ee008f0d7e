/*
 * Holds the voice list response: code, message and data, where data.getPage() gives the PageBean
 * entries of one page. The outer classes offer getters only, and message has no getter. PageBean
 * alone has setters, so app code can also build or edit an entry itself. PageBean is Serializable,
 * so an entry can be passed as a Serializable extra in an Intent or Bundle.
 */
package com.teldeto.enterprisep.module.luyin;

import java.io.Serializable;
import java.util.List;

/**
 * 录音列表（queryvoicelist）的返回：data.page 为当前页的录音。
 */
public class U_VoiceEditVM {
    /**
     * Kept as a String, so a result check compares text rather than a number.
     */
    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Stays null when nothing fills it, so a caller must check it before iterating.
         */
        private List<PageBean> page;

        public List<PageBean> getPage() {
            return page;
        }

        /**
         * 一条录音。type 1 为本地未上传的录音（voice_Url 为本地文件路径），0 为服务器上的录音。
         */
        public static class PageBean implements Serializable {
            /**
             * The recording's own id, kept apart from customer_Id, which names the linked
             * customer.
             */
            private String id;
            private String customer_Id;
            private String customer_Name;
            private String customer_Cellphone;
            private String company_Name;
            private String location;
            private String theme;
            private String remark;
            /**
             * Start and end times are plain strings; nothing in this class parses or checks their
             * format.
             */
            private String start_Time;
            private String end_Time;
            /**
             * An int that defaults to 0 when no value is set.
             */
            private int voicetime;
            private String sales_Progress;
            private String mark;
            /**
             * A local file path or a server location, depending on type.
             */
            private String voice_Url;
            private String createtime;
            /**
             * Defaults to 0, so an entry built with setters but without setType counts as a server
             * recording.
             */
            private int type;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCustomer_Id() {
                return customer_Id;
            }

            public void setCustomer_Id(String customer_Id) {
                this.customer_Id = customer_Id;
            }

            public String getCustomer_Name() {
                return customer_Name;
            }

            public void setCustomer_Name(String customer_Name) {
                this.customer_Name = customer_Name;
            }

            public String getCustomer_Cellphone() {
                return customer_Cellphone;
            }

            public void setCustomer_Cellphone(String customer_Cellphone) {
                this.customer_Cellphone = customer_Cellphone;
            }

            public String getCompany_Name() {
                return company_Name;
            }

            public void setCompany_Name(String company_Name) {
                this.company_Name = company_Name;
            }

            public String getLocation() {
                return location;
            }

            public void setLocation(String location) {
                this.location = location;
            }

            public String getTheme() {
                return theme;
            }

            public void setTheme(String theme) {
                this.theme = theme;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getStart_Time() {
                return start_Time;
            }

            public void setStart_Time(String start_Time) {
                this.start_Time = start_Time;
            }

            public String getEnd_Time() {
                return end_Time;
            }

            public void setEnd_Time(String end_Time) {
                this.end_Time = end_Time;
            }

            /**
             * Returns 0 for an entry that never had a length set.
             */
            public int getVoicetime() {
                return voicetime;
            }

            public void setVoicetime(int voicetime) {
                this.voicetime = voicetime;
            }

            public String getSales_Progress() {
                return sales_Progress;
            }

            public void setSales_Progress(String sales_Progress) {
                this.sales_Progress = sales_Progress;
            }

            public String getMark() {
                return mark;
            }

            public void setMark(String mark) {
                this.mark = mark;
            }

            public String getVoice_Url() {
                return voice_Url;
            }

            public void setVoice_Url(String voice_Url) {
                this.voice_Url = voice_Url;
            }

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public int getType() {
                return type;
            }

            /**
             * Pass 1 for a local recording that has not been uploaded, so voice_Url is read as a
             * file path.
             */
            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
