/*
 * Holds one tag name and its selection flag; selected starts false and is read through
 * getSelected, not isSelected.
 */
package com.teldeto.enterprisep.model.bean;

/**
 * 通话结果标签
 */
public class ResultLabel_Model {
    private String tipName;
    private boolean selected;

    public String getTipName() {
        return tipName;
    }

    public void setTipName(String tipName) {
        this.tipName = tipName;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
