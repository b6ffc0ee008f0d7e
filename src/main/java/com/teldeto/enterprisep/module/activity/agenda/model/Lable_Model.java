/*
 * Holds one tag: its id and name, the commonlyUsed flag as text, and a selection flag kept only
 * for the screen. id has no setter here.
 */
package com.teldeto.enterprisep.module.activity.agenda.model;

/**
 * 行动标签 (acTags/getAllTagsByUserId 的一项); commonlyUsed "1" 为常用标签
 */
public class Lable_Model {
    private String id;
    private String name;
    public String commonlyUsed;
    private boolean isSelected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
