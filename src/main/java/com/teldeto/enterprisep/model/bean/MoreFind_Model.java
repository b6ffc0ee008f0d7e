/*
 * Holds one option name and whether it is selected; selected starts false and name starts null
 * until the setters run.
 */
package com.teldeto.enterprisep.model.bean;

/**
 * 更多筛选中的一个选项
 */
public class MoreFind_Model {
    private String name;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
