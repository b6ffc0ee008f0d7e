/*
 * Orders TimeAxisModel items newest-first by createdTime, parsed with UtilsDate.stringToDateYMD.
 * An item with a null or empty time counts as the current moment. A date that parses to null sorts
 * after a valid one.
 */
package com.teldeto.enterprisep.model.comparator;

import android.text.TextUtils;

import com.teldeto.enterprisep.common.utils.UtilsDate;
import com.teldeto.enterprisep.model.bean.TimeAxisModel;

import java.util.Comparator;
import java.util.Date;

/**
 * 时间轴比较器
 */
public class TimeAxisComparator implements Comparator<TimeAxisModel> {
    @Override
    public int compare(TimeAxisModel lhs, TimeAxisModel rhs) {

        // Defaults to now, so an item with no createdTime sorts as the newest.
        Date lhsDate = new Date();
        Date rhsDate = new Date();

        if(!TextUtils.isEmpty(lhs.getCreatedTime())){
            lhsDate = UtilsDate.stringToDateYMD(lhs.getCreatedTime());
        }
        if(!TextUtils.isEmpty(rhs.getCreatedTime())){
            rhsDate = UtilsDate.stringToDateYMD(rhs.getCreatedTime());
        }
        if(lhsDate != null && rhsDate != null) {


            try {

                // A positive difference means lhs is later, so returning -1 puts it first. For
                // example, a 1000 ms later lhs gives -1.
                long temp = lhsDate.getTime() - rhsDate.getTime();
                if (temp > 0) {
                    return -1;
                }
                return temp < 0 ? 1 : 0;

            } catch (Exception e) {

            }
        }
        // Reached only when a parsed date is null. A null lhs goes after a non-null rhs, and two
        // nulls give 0.
        if (lhsDate == null) {
            return rhsDate == null ? 0 : 1;
        }
        // Here lhsDate is non-null and rhsDate is null, so the dated item comes first.
        return -1;
    }
}
