/*
 * type and name are fixed by the constructor; only the selected flag can change afterwards,
 * through setSelect.
 */
package com.teldeto.enterprisep.model.bean;

/**
 * 可选的一个销售进度: type 为进度 id, name 为进度名
 */
public class Progress_Model {
    private int type;
    private String name;
    private boolean select;

    public Progress_Model(int type, String name, boolean select) {
        this.type = type;
        this.name = name;
        this.select = select;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /**
     * Read with isSelect here, while Label_Model reads the same kind of flag with getSelect.
     */
    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
