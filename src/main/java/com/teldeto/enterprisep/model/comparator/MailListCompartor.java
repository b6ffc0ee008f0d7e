/*
 * Orders MailList_Model objects by nameSort. A null model sorts first, then a null key, then "#"
 * keys, then the remaining keys case-insensitively. Unlike CustomerComparator, an empty key is not
 * special and is compared as an ordinary string.
 */
package com.teldeto.enterprisep.model.comparator;

import com.teldeto.enterprisep.model.bean.MailList_Model;

import java.util.Comparator;

/**
 * 联系人列表姓名比较器
 *
 */
public class MailListCompartor implements Comparator<MailList_Model> {
    @Override
    public int compare(MailList_Model lhs, MailList_Model rhs) {
        if (lhs != null && rhs != null) {
            if(lhs.getNameSort() != null && rhs.getNameSort() != null){
                // Neither key is "#", so a plain case-insensitive comparison decides.
                if (!lhs.getNameSort().equals("#") && !rhs.getNameSort().equals("#")) {
                    return lhs.getNameSort().compareToIgnoreCase(rhs.getNameSort());
                } else {
                    if (lhs.getNameSort().equals("#")) {
                        if (rhs.getNameSort().equals("#")) {
                            // Both keys are "#" here, so this returns 0.
                            return lhs.getNameSort().compareToIgnoreCase(rhs.getNameSort());
                        } else {
                            return -1;
                        }
                    } else {
                        // Here lhs is not "#", so rhs is "#" and the "#" key goes first.
                        if (rhs.getNameSort().equals("#")) {
                            return 1;
                        } else {
                            return -1;
                        }
                    }
                }
            }
            // Reached only when at least one key is null.
            if (lhs.getNameSort() == null && rhs.getNameSort() == null) {
                return 0;
            }
            // A null key sorts before a non-null one.
            return lhs.getNameSort() == null ? -1 : 1;
        }
        if (lhs == null && rhs == null) {
            return 0;
        }
        // A null model sorts before a non-null one.
        return lhs == null ? -1 : 1;
    }
}
