/*
 * Holds one clue as public fields that can be set directly; getters exist for seven of them, so
 * distance, downloadCount and recoDebugMsg are read only through the fields.
 */
package com.teldeto.enterprisep.model.bean;

/**
 * 发现页的一条线索
 */
public class Clue_Model {
    public String clueId;
    public String clueEntryName;
    public String clueEntryCellphone;
    public String clueEntryComName;
    public String clueEntryMajor;
    public String comAddress;
    /** 距离, 单位米 */
    public int distance;
    /** 下载次数 */
    public int downloadCount;
    /** 1 显示距离 */
    public int isShowDistance;
    /** 推荐理由, 如 "理由A:1,理由B" */
    public String recoDebugMsg;

    public String getClueId() {
        return clueId;
    }

    public String getClueEntryName() {
        return clueEntryName;
    }

    public String getClueEntryCellphone() {
        return clueEntryCellphone;
    }

    public String getClueEntryComName() {
        return clueEntryComName;
    }

    public String getClueEntryMajor() {
        return clueEntryMajor;
    }

    public String getComAddress() {
        return comAddress;
    }

    /**
     * Returns the raw int; an unset value reads as 0, not the 1 noted on the field.
     */
    public int getIsShowDistance() {
        return isShowDistance;
    }
}
