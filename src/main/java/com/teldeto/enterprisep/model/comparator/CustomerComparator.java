/*
 * Orders CustomerModel objects by their nameSort key. A "#" key sorts before every other key, and
 * other keys compare case-insensitively.
 */
package com.teldeto.enterprisep.model.comparator;

import android.text.TextUtils;

import com.teldeto.enterprisep.model.bean.CustomerModel;

import java.util.Comparator;

/**
 * 客户比较器
 */
public class CustomerComparator implements Comparator<CustomerModel> {
    @Override
    public int compare(CustomerModel lhs, CustomerModel rhs) {
        if (lhs != null && rhs != null) {
            String lhsFirstLetter = lhs.getNameSort();
            String rhsFirstLetter = rhs.getNameSort();
            // If either key is null or empty, the result is 0, so such customers count as equal to
            // anything and keep no set position.
            if (!TextUtils.isEmpty(lhsFirstLetter) && !TextUtils.isEmpty(rhsFirstLetter)) {
                if ("#".equals(lhsFirstLetter) && !"#".equals(rhsFirstLetter)) {
                    return -1;
                } else if (!"#".equals(lhsFirstLetter) && "#".equals(rhsFirstLetter)) {
                    return 1;
                }
                // Both keys being "#" also ends here and gives 0. For "b" against "A" the result
                // is positive, so "A" sorts first.
                return lhsFirstLetter.compareToIgnoreCase(rhsFirstLetter);
            } else
                return 0;
        }
        // A null customer on either side also gives 0.
        return 0;
    }
}
