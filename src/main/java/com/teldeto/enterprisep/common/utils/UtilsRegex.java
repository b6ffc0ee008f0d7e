package com.teldeto.enterprisep.common.utils;

import java.util.regex.Pattern;

/**
 * 号码格式校验
 */
public class UtilsRegex {

    /** 手机号: 1 开头, 第二位 3-9, 共 11 位 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 是否手机号码(否则按固定电话处理)
     */
    public static boolean checkMobile(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
