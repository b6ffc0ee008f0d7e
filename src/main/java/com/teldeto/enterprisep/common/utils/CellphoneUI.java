/*
 * Masks a phone number with UtilsString.replacePhone when the stored PhoneConfig sets hide_phone
 * to 1; otherwise, or for null or empty input, returns it unchanged.
 */
package com.teldeto.enterprisep.common.utils;

import android.text.TextUtils;

import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.model.bean.PhoneConfig;

public class CellphoneUI {
    public static String show(String phone) {
        PhoneConfig phoneConfig = App.daoSession.getPhoneConfigDao().queryBuilder().unique();
        // The null check on getHide_phone comes before == 1 because comparing a null Integer with
        // an int would throw.
        if (!TextUtils.isEmpty(phone)
                && phoneConfig != null
                && phoneConfig.getHide_phone() != null
                && phoneConfig.getHide_phone() == 1) {
            return UtilsString.replacePhone(phone);
        } else {
            return phone;
        }
    }
}
