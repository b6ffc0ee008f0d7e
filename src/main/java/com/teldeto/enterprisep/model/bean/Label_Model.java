/*
 * Holds one selectable filter tag; type and label are fixed by the constructor and have no
 * setters, so only the selection flag can change afterwards.
 */
package com.teldeto.enterprisep.model.bean;

/**
 * 筛选页的一个标签: type 为提交的值, label 为显示的文字
 */
public class Label_Model {
    private int type;
    private String label;
    private boolean select;

    public Label_Model(int type, String label, boolean select) {
        this.type = type;
        this.label = label;
        this.select = select;
    }

    public int getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    public boolean getSelect() {
        return select;
    }

    /**
     * The only mutator; toggling a tag leaves its type and label as they were.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }
}
