/*
 * Orders enterprises with a # initial after all others, then by initial string, then by second
 * sort key. Example: # against B gives 1, so the # entry goes later. Two # entries fall through to
 * the string comparisons.
 */
package com.teldeto.enterprisep.module.activity.agenda.adapter;

import com.teldeto.enterprisep.model.bean.Enterprise;

import java.util.Comparator;

/**
 * 企业按首字母排序, "#" 排在最后; 首字母相同时按全拼
 */
public class PinyinEnterprise implements Comparator<Enterprise> {
    @Override
    public int compare(Enterprise lhs, Enterprise rhs) {
        if ("#".equals(lhs.NameSort) && !"#".equals(rhs.NameSort)) {
            return 1;
        } else if (!"#".equals(lhs.NameSort) && "#".equals(rhs.NameSort)) {
            return -1;
        }
        int first = String.valueOf(lhs.NameSort).compareTo(String.valueOf(rhs.NameSort));
        if (first != 0) {
            return first;
        }
        return String.valueOf(lhs.NameSecondSort).compareTo(String.valueOf(rhs.NameSecondSort));
    }
}
