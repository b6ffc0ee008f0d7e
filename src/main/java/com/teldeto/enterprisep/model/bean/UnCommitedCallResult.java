/*
 * Holds the data of one call record: phone, name, start times, duration, call type, recording file
 * name, identifiers, a clip range, a type string and a customer model kept as JSON text. Each
 * field can be filled in three ways: the all-field constructor, chained fluent methods that set
 * one field and return the same object, or ordinary void setters. All of them write the same
 * fields directly. Nothing is validated or derived, so every getter returns exactly the value last
 * stored.
 */
package com.teldeto.enterprisep.model.bean;

/**
 * 未提交的mis
 */
public class UnCommitedCallResult {
    /**
     * Boxed, so unlike the primitive fields below it is null after the no-arg constructor until a
     * value is set.
     */
    private Long dbId;
    private String phone;
    /**
     * startDate and startCallTime are separate values, and nothing here relates one to the other.
     */
    private long startDate;
    private int callType;
    private String fileName;
    private String callId;
    private long duration;
    private String name;
    private long startCallTime;
    /**
     * clip, clipStart and clipStop are stored as given, and no relation among them is checked
     * here.
     */
    private boolean clip;
    private long clipStart;
    private long clipStop;
    private String comType;
    private String callActionId;

    /**
     * Kept as raw text and never parsed in this class, so any JSON errors only surface in the code
     * that reads it.
     */
    private String customerModelJson;

    public String getCustomerModelJson() {
        return customerModelJson;
    }

    public void setCustomerModelJson(String customerModelJson) {
        this.customerModelJson = customerModelJson;
    }

    /**
     * The parameter order differs from the field declaration order because callActionId comes
     * second. With many adjacent String and long parameters, a swapped argument still compiles, so
     * callers must match positions carefully.
     */
    public UnCommitedCallResult(Long dbId, String callActionId, String phone, long startDate, int callType, String fileName, String callId, long duration, String name, long startCallTime, boolean clip, long clipStart, long clipStop, String comType, String customerModelJson) {
        this.dbId = dbId;
        this.callActionId = callActionId;
        this.phone = phone;
        this.startDate = startDate;
        this.callType = callType;
        this.fileName = fileName;
        this.callId = callId;
        this.duration = duration;
        this.name = name;
        this.startCallTime = startCallTime;
        this.clip = clip;
        this.clipStart = clipStart;
        this.clipStop = clipStop;
        this.comType = comType;
        this.customerModelJson = customerModelJson;
    }

    /**
     * Leaves the object references null, the numbers 0 and clip false, for filling through the
     * setters or fluent methods.
     */
    public UnCommitedCallResult() {

    }

    public String getComType() {
        return comType;
    }

    public void setComType(String comType) {
        this.comType = comType;
    }

    public String getCallActionId() {
        return callActionId;
    }

    public Long getDbId() {
        return dbId;
    }

    public String getPhone() {
        return phone;
    }

    public long getStartDate() {
        return startDate;
    }

    public int getCallType() {
        return callType;
    }

    public String getFileName() {
        return fileName;
    }

    public String getCallId() {
        return callId;
    }

    public long getDuration() {
        return duration;
    }

    public String getName() {
        return name;
    }

    public long getStartCallTime() {
        return startCallTime;
    }

    public boolean isClip() {
        return clip;
    }

    public long getClipStart() {
        return clipStart;
    }

    public long getClipStop() {
        return clipStop;
    }

    /**
     * Fluent form: returns this, so calls can chain, e.g. new
     * UnCommitedCallResult().dbId(id).phone(p).duration(d).
     */
    public UnCommitedCallResult dbId(Long dbId) {
        this.dbId = dbId;
        return this;
    }

    public UnCommitedCallResult phone(String phone) {
        this.phone = phone;
        return this;
    }

    public UnCommitedCallResult startDate(long startDate) {
        this.startDate = startDate;
        return this;
    }

    public UnCommitedCallResult callType(int callType) {
        this.callType = callType;
        return this;
    }

    public UnCommitedCallResult fileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public UnCommitedCallResult callId(String callId) {
        this.callId = callId;
        return this;
    }

    public UnCommitedCallResult duration(long duration) {
        this.duration = duration;
        return this;
    }

    public UnCommitedCallResult name(String name) {
        this.name = name;
        return this;
    }

    public UnCommitedCallResult startCallTime(long startCallTime) {
        this.startCallTime = startCallTime;
        return this;
    }

    public UnCommitedCallResult clip(boolean clip) {
        this.clip = clip;
        return this;
    }

    public UnCommitedCallResult clipStart(long clipStart) {
        this.clipStart = clipStart;
        return this;
    }

    public UnCommitedCallResult clipStop(long clipStop) {
        this.clipStop = clipStop;
        return this;
    }

    /**
     * Plain void setters write the same fields as the fluent methods above, so either style can be
     * mixed on one object.
     */
    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStartCallTime(long startCallTime) {
        this.startCallTime = startCallTime;
    }

    /**
     * Returns the same field as isClip().
     */
    public boolean getClip() {
        return clip;
    }

    public void setClip(boolean clip) {
        this.clip = clip;
    }

    public void setClipStart(long clipStart) {
        this.clipStart = clipStart;
    }

    public void setClipStop(long clipStop) {
        this.clipStop = clipStop;
    }

    public UnCommitedCallResult callActionId(String callActionId) {
        this.callActionId = callActionId;
        return this;
    }

    public void setCallActionId(String callActionId) {
        this.callActionId = callActionId;
    }

    public UnCommitedCallResult comType(String comType) {
        this.comType = comType;
        return this;
    }

    public UnCommitedCallResult customerModelJson(String customerModelJson) {
        this.customerModelJson = customerModelJson;
        return this;
    }
}
