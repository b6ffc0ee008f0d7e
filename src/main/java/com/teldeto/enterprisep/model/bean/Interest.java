/*
 * Pairs a value with the reason text shown for it; both fields are public and can be changed after
 * construction.
 */
package com.teldeto.enterprisep.model.bean;

/**
 * 推荐理由中的一项 ("理由:值"), interest 为显示的理由
 */
public class Interest {
    public String value;
    public String interest;

    public Interest(String value, String interest) {
        this.value = value;
        this.interest = interest;
    }
}
