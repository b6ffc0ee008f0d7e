/*
 * Holds seven counts for a sales progress chart, one per field from progress1 to progress7, with
 * plain getters and setters. Because the fields are boxed Integer, each stays null until it is
 * set.
 */
package com.teldeto.enterprisep.model.bean;

/**
 * 销售进度图中各项的数量的model
 */
public class progressCount_Model {

    /**
     * A count that was never set is null, so unboxing it to int throws NullPointerException.
     * Readers should check for null or default it first.
     */
    private Integer progress1;
    private Integer progress2;
    private Integer progress3;
    private Integer progress4;
    private Integer progress5;
    private Integer progress6;
    private Integer progress7;

    public Integer getProgress1() {
        return progress1;
    }

    public void setProgress1(Integer progress1) {
        this.progress1 = progress1;
    }

    public Integer getProgress2() {
        return progress2;
    }

    public void setProgress2(Integer progress2) {
        this.progress2 = progress2;
    }

    public Integer getProgress3() {
        return progress3;
    }

    public void setProgress3(Integer progress3) {
        this.progress3 = progress3;
    }

    public Integer getProgress4() {
        return progress4;
    }

    public void setProgress4(Integer progress4) {
        this.progress4 = progress4;
    }

    public Integer getProgress5() {
        return progress5;
    }

    public void setProgress5(Integer progress5) {
        this.progress5 = progress5;
    }

    public Integer getProgress6() {
        return progress6;
    }

    public void setProgress6(Integer progress6) {
        this.progress6 = progress6;
    }

    public Integer getProgress7() {
        return progress7;
    }

    public void setProgress7(Integer progress7) {
        this.progress7 = progress7;
    }
}
