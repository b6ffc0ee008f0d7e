/*
 * Plain data holder for one record: customer id, name and cellphone, company name, location, file
 * path, theme, remark, start and end times, voice time, sales progress, mark and two identifiers,
 * vid and id. The fields have no access modifier, so classes in the same package can read and
 * write them without the accessors. Times and the voice duration are kept as strings, with no
 * parsing or format check, and the class applies no rule to any value.
 */
package com.teldeto.enterprisep.model.bean;

public class VoiceLuyinModel {
    /**
     * vid (a Long) and id (a String) are two separate identifiers, and setting one never touches
     * the other.
     */
    Long vid;
    String customer_Id;

    String location;
    String customer_Name;//客户名称
    String customer_Cellphone;//客户手机
    String company_Name;//公司名称
    String file_path;

    String theme;
    String remark;
    /**
     * Start and end times are free strings, and nothing checks that the end comes after the start.
     */
    String start_Time;
    String end_Time;
    String voicetime;
    String sales_Progress;
    String mark;
    String id;

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public Long getVid() {
        return vid;
    }

    public void setVid(Long vid) {
        this.vid = vid;
    }

    public String getCustomer_Id() {
        return customer_Id;
    }

    public void setCustomer_Id(String customer_Id) {
        this.customer_Id = customer_Id;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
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

    public String getVoicetime() {
        return voicetime;
    }

    public void setVoicetime(String voicetime) {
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Parameters follow the field declaration order: a Long, then fourteen String arguments. Two
     * swapped strings still compile, so callers must match positions exactly.
     */
    public VoiceLuyinModel(Long vid, String customer_Id, String location, String customer_Name, String customer_Cellphone, String company_Name, String file_path, String theme, String remark, String start_Time, String end_Time, String voicetime, String sales_Progress, String mark, String id) {
        this.vid = vid;
        this.customer_Id = customer_Id;
        this.location = location;
        this.customer_Name = customer_Name;
        this.customer_Cellphone = customer_Cellphone;
        this.company_Name = company_Name;
        this.file_path = file_path;
        this.theme = theme;
        this.remark = remark;
        this.start_Time = start_Time;
        this.end_Time = end_Time;
        this.voicetime = voicetime;
        this.sales_Progress = sales_Progress;
        this.mark = mark;
        this.id = id;
    }

    /**
     * Leaves every field null.
     */
    public VoiceLuyinModel() {

    }
}
