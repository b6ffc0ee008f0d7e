/*
 * Holds one set of phone-side settings as plain mutable fields: a Long dbId, twenty-seven Integer
 * values and seven String values, all boxed so any of them can be null. Values come in either all
 * at once through the 35-argument constructor, or through the no-argument constructor followed by
 * setters, and go out through the matching getters. No method reads one field to decide another.
 * Nothing is validated, defaulted or converted, so any range or format a value has is set by the
 * code that fills and reads the object.
 */
package com.teldeto.enterprisep.model.bean;

public class PhoneConfig {
    /**
     * Every getter in this class returns its field as stored, which is null if it was never
     * assigned, and every setter overwrites the field with no check. A caller that unboxes an
     * Integer getter into an int gets a NullPointerException when the value is unset.
     */
    public Long getDbId() {
        return dbId;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    /**
     * dbId is the only private field; the fields below have no access modifier, so classes in this
     * package can also reach them directly.
     */
    private Long dbId;

    /**
     * Accessor names keep the underscores of their fields, so under JavaBeans naming
     * getUse_dingding and setUse_dingding form the property use_dingding. Renaming a field without
     * its accessors, or the reverse, changes the property name that bean introspection reports.
     */
    public Integer getUse_dingding() {
        return use_dingding;
    }

    public void setUse_dingding(Integer use_dingding) {
        this.use_dingding = use_dingding;
    }

    /**
     * These fields are package-private, so code in com.teldeto.enterprisep.model.bean can assign
     * them without calling a setter.
     */
    Integer use_dingding;
    Integer hide_phone;
    Integer monitor_call;
    Integer next_contact;
    Integer hide_enter_customer;
    Integer can_not_edit_customer_detail;
    Integer dont_upload_location;
    Integer dont_upload_wechat;
    /**
     * Interval values are plain Integers with no unit or lower bound enforced here; zero, negative
     * and null values are all stored unchanged.
     */
    Integer interval_upload_wechat;
    Integer dont_record_calling;
    Integer dont_pop_if_task;
    Integer dont_pop_if_incall;
    Integer dont_pop_if_outcall;
    /**
     * dont_pop_call_result is a String, unlike the Integer dont_pop_ fields beside it, and its
     * text is stored without interpretation.
     */
    String dont_pop_call_result;
    /**
     * The spelling of need_not_lable_when_no_insterst is shared by its field, its constructor
     * parameter and its accessor names, so all of them have to change together.
     */
    Integer need_not_lable_when_no_insterst;
    Integer dont_handle_sys_contacts;
    /**
     * The four time_ fields are Strings rather than numbers, so this class checks no time format
     * or ordering.
     */
    String time_upload_wechat;
    String time_upload_location;
    String time_refresh_calllog;
    String time_upload_message;
    /**
     * upload_wechat and dont_upload_wechat are separate fields with separate setters, as are
     * upload_location and dont_upload_location. Nothing here keeps each pair consistent, so both
     * fields of a pair can hold any values at once.
     */
    Integer upload_wechat;
    Integer upload_location;
    Integer interval_upload_message;
    Integer customer_repeat;
    Integer dont_commit_intent_result;
    Integer hide_user_editor;
    Integer hide_timeline;
    /**
     * editCustomer, phoneLog and quietVoice use camel case rather than underscores, and their
     * accessors, such as getEditCustomer, follow that style.
     */
    Integer editCustomer;
    String setup_install_apps;
    String phoneLog;
    Integer hide_outgoing_phone;
    Integer hide_incoming_phone;
    Integer quietVoice;
    Integer auto_commit_no_intent;

    /**
     * Assigns every field in declaration order, with dbId first. Arguments are matched only by
     * position, and 27 of the 35 parameters are Integer. Swapping the third and fourth arguments,
     * hide_phone and monitor_call, therefore still compiles but stores each value in the other
     * field. Adding a field means extending this parameter list, which breaks every existing call
     * until it is updated.
     */
    public PhoneConfig(Long dbId, Integer use_dingding, Integer hide_phone, Integer monitor_call, Integer next_contact, Integer hide_enter_customer, Integer can_not_edit_customer_detail, Integer dont_upload_location, Integer dont_upload_wechat, Integer interval_upload_wechat, Integer dont_record_calling, Integer dont_pop_if_task, Integer dont_pop_if_incall, Integer dont_pop_if_outcall, String dont_pop_call_result, Integer need_not_lable_when_no_insterst, Integer dont_handle_sys_contacts, String time_upload_wechat, String time_upload_location, String time_refresh_calllog, String time_upload_message, Integer upload_wechat, Integer upload_location, Integer interval_upload_message, Integer customer_repeat, Integer dont_commit_intent_result, Integer hide_user_editor, Integer hide_timeline, Integer editCustomer, String setup_install_apps, String phoneLog, Integer hide_outgoing_phone, Integer hide_incoming_phone, Integer quietVoice, Integer auto_commit_no_intent) {
        this.dbId = dbId;
        this.use_dingding = use_dingding;
        this.hide_phone = hide_phone;
        this.monitor_call = monitor_call;
        this.next_contact = next_contact;
        this.hide_enter_customer = hide_enter_customer;
        this.can_not_edit_customer_detail = can_not_edit_customer_detail;
        this.dont_upload_location = dont_upload_location;
        this.dont_upload_wechat = dont_upload_wechat;
        this.interval_upload_wechat = interval_upload_wechat;
        this.dont_record_calling = dont_record_calling;
        this.dont_pop_if_task = dont_pop_if_task;
        this.dont_pop_if_incall = dont_pop_if_incall;
        this.dont_pop_if_outcall = dont_pop_if_outcall;
        this.dont_pop_call_result = dont_pop_call_result;
        this.need_not_lable_when_no_insterst = need_not_lable_when_no_insterst;
        this.dont_handle_sys_contacts = dont_handle_sys_contacts;
        this.time_upload_wechat = time_upload_wechat;
        this.time_upload_location = time_upload_location;
        this.time_refresh_calllog = time_refresh_calllog;
        this.time_upload_message = time_upload_message;
        this.upload_wechat = upload_wechat;
        this.upload_location = upload_location;
        this.interval_upload_message = interval_upload_message;
        this.customer_repeat = customer_repeat;
        this.dont_commit_intent_result = dont_commit_intent_result;
        this.hide_user_editor = hide_user_editor;
        this.hide_timeline = hide_timeline;
        this.editCustomer = editCustomer;
        this.setup_install_apps = setup_install_apps;
        this.phoneLog = phoneLog;
        this.hide_outgoing_phone = hide_outgoing_phone;
        this.hide_incoming_phone = hide_incoming_phone;
        this.quietVoice = quietVoice;
        this.auto_commit_no_intent = auto_commit_no_intent;
    }

    /**
     * Leaves all 35 fields null so they can be filled one by one through the setters; no defaults
     * are supplied.
     */
    public PhoneConfig() {
    }

    public Integer getHide_phone() {
        return hide_phone;
    }

    public void setHide_phone(Integer hide_phone) {
        this.hide_phone = hide_phone;
    }

    public Integer getMonitor_call() {
        return monitor_call;
    }

    public void setMonitor_call(Integer monitor_call) {
        this.monitor_call = monitor_call;
    }

    public Integer getNext_contact() {
        return next_contact;
    }

    public void setNext_contact(Integer next_contact) {
        this.next_contact = next_contact;
    }

    public Integer getHide_enter_customer() {
        return hide_enter_customer;
    }

    public void setHide_enter_customer(Integer hide_enter_customer) {
        this.hide_enter_customer = hide_enter_customer;
    }

    public Integer getCan_not_edit_customer_detail() {
        return can_not_edit_customer_detail;
    }

    public void setCan_not_edit_customer_detail(Integer can_not_edit_customer_detail) {
        this.can_not_edit_customer_detail = can_not_edit_customer_detail;
    }

    public Integer getDont_upload_location() {
        return dont_upload_location;
    }

    public void setDont_upload_location(Integer dont_upload_location) {
        this.dont_upload_location = dont_upload_location;
    }

    public Integer getDont_upload_wechat() {
        return dont_upload_wechat;
    }

    public void setDont_upload_wechat(Integer dont_upload_wechat) {
        this.dont_upload_wechat = dont_upload_wechat;
    }

    public Integer getInterval_upload_wechat() {
        return interval_upload_wechat;
    }

    public void setInterval_upload_wechat(Integer interval_upload_wechat) {
        this.interval_upload_wechat = interval_upload_wechat;
    }

    public Integer getDont_record_calling() {
        return dont_record_calling;
    }

    public void setDont_record_calling(Integer dont_record_calling) {
        this.dont_record_calling = dont_record_calling;
    }

    public Integer getDont_pop_if_task() {
        return dont_pop_if_task;
    }

    public void setDont_pop_if_task(Integer dont_pop_if_task) {
        this.dont_pop_if_task = dont_pop_if_task;
    }

    public Integer getDont_pop_if_incall() {
        return dont_pop_if_incall;
    }

    public void setDont_pop_if_incall(Integer dont_pop_if_incall) {
        this.dont_pop_if_incall = dont_pop_if_incall;
    }

    public Integer getDont_pop_if_outcall() {
        return dont_pop_if_outcall;
    }

    public void setDont_pop_if_outcall(Integer dont_pop_if_outcall) {
        this.dont_pop_if_outcall = dont_pop_if_outcall;
    }

    public String getDont_pop_call_result() {
        return dont_pop_call_result;
    }

    public void setDont_pop_call_result(String dont_pop_call_result) {
        this.dont_pop_call_result = dont_pop_call_result;
    }

    public Integer getNeed_not_lable_when_no_insterst() {
        return need_not_lable_when_no_insterst;
    }

    public void setNeed_not_lable_when_no_insterst(Integer need_not_lable_when_no_insterst) {
        this.need_not_lable_when_no_insterst = need_not_lable_when_no_insterst;
    }

    public Integer getDont_handle_sys_contacts() {
        return dont_handle_sys_contacts;
    }

    public void setDont_handle_sys_contacts(Integer dont_handle_sys_contacts) {
        this.dont_handle_sys_contacts = dont_handle_sys_contacts;
    }

    public String getTime_upload_wechat() {
        return time_upload_wechat;
    }

    public void setTime_upload_wechat(String time_upload_wechat) {
        this.time_upload_wechat = time_upload_wechat;
    }

    public String getTime_upload_location() {
        return time_upload_location;
    }

    public void setTime_upload_location(String time_upload_location) {
        this.time_upload_location = time_upload_location;
    }

    public String getTime_refresh_calllog() {
        return time_refresh_calllog;
    }

    public void setTime_refresh_calllog(String time_refresh_calllog) {
        this.time_refresh_calllog = time_refresh_calllog;
    }

    public String getTime_upload_message() {
        return time_upload_message;
    }

    public void setTime_upload_message(String time_upload_message) {
        this.time_upload_message = time_upload_message;
    }

    public Integer getUpload_wechat() {
        return upload_wechat;
    }

    public void setUpload_wechat(Integer upload_wechat) {
        this.upload_wechat = upload_wechat;
    }

    public Integer getUpload_location() {
        return upload_location;
    }

    public void setUpload_location(Integer upload_location) {
        this.upload_location = upload_location;
    }

    public Integer getInterval_upload_message() {
        return interval_upload_message;
    }

    public void setInterval_upload_message(Integer interval_upload_message) {
        this.interval_upload_message = interval_upload_message;
    }

    public Integer getCustomer_repeat() {
        return customer_repeat;
    }

    public void setCustomer_repeat(Integer customer_repeat) {
        this.customer_repeat = customer_repeat;
    }

    public Integer getDont_commit_intent_result() {
        return dont_commit_intent_result;
    }

    public void setDont_commit_intent_result(Integer dont_commit_intent_result) {
        this.dont_commit_intent_result = dont_commit_intent_result;
    }

    public Integer getHide_user_editor() {
        return hide_user_editor;
    }

    public void setHide_user_editor(Integer hide_user_editor) {
        this.hide_user_editor = hide_user_editor;
    }

    public Integer getHide_timeline() {
        return hide_timeline;
    }

    public void setHide_timeline(Integer hide_timeline) {
        this.hide_timeline = hide_timeline;
    }

    public Integer getEditCustomer() {
        return editCustomer;
    }

    public void setEditCustomer(Integer editCustomer) {
        this.editCustomer = editCustomer;
    }

    public Integer getHide_outgoing_phone() {
        return hide_outgoing_phone;
    }

    public void setHide_outgoing_phone(Integer hide_outgoing_phone) {
        this.hide_outgoing_phone = hide_outgoing_phone;
    }

    public Integer getQuietVoice() {
        return quietVoice;
    }

    public void setQuietVoice(Integer quietVoice) {
        this.quietVoice = quietVoice;
    }

    public Integer getAuto_commit_no_intent() {
        return auto_commit_no_intent;
    }

    public void setAuto_commit_no_intent(Integer auto_commit_no_intent) {
        this.auto_commit_no_intent = auto_commit_no_intent;
    }

    public Integer getHide_incoming_phone() {
        return hide_incoming_phone;
    }

    public void setHide_incoming_phone(Integer hide_incoming_phone) {
        this.hide_incoming_phone = hide_incoming_phone;
    }

    /**
     * setup_install_apps and phoneLog are Strings kept verbatim; this class does not split or
     * parse any list or structure they may contain.
     */
    public String getSetup_install_apps() {
        return setup_install_apps;
    }

    public void setSetup_install_apps(String setup_install_apps) {
        this.setup_install_apps = setup_install_apps;
    }

    public String getPhoneLog() {
        return phoneLog;
    }

    public void setPhoneLog(String phoneLog) {
        this.phoneLog = phoneLog;
    }
}
