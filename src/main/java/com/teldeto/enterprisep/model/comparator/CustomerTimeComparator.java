/*
 * Sorts customers newest-first by the date parsed from their version string with
 * UtilsDate.stringToDateYMD.
 */
package com.teldeto.enterprisep.model.comparator;

import com.teldeto.enterprisep.common.utils.UtilsDate;
import com.teldeto.enterprisep.model.bean.CustomerModel;

import java.util.Comparator;
import java.util.Date;

/**
 * 客户时间比较器
 * 客户版本号: version
 * 用来对客户进行排序
 */
public class CustomerTimeComparator implements Comparator<CustomerModel> {

    @Override
    public int compare(CustomerModel lhs, CustomerModel rhs) {
        Date lhsDate;
        Date rhsDate;

        if (lhs.getVersion() != null) {
            lhsDate = UtilsDate.stringToDateYMD(lhs.getVersion());
        } else {
            // A missing version is replaced by the current time, so such customers sort as newest,
            // ahead of any past date.
            lhsDate = new Date();
        }

        if (rhs.getVersion() != null) {
            rhsDate = UtilsDate.stringToDateYMD(rhs.getVersion());
        } else {
            rhsDate = new Date();
        }

        // Reversed argument order gives descending dates. An earlier lhs yields a positive result,
        // so the later customer comes first.
        return rhsDate.compareTo(lhsDate);
    }
}
