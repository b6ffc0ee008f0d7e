package com.teldeto.enterprisep.common.utils;

/**
 * 号码格式校验
 */
public class UtilsRegex {

    /**
     * 是否手机号码(否则按固定电话处理), 规则同 StringUtils.isPhone: 去掉空格后为 1 开头的 11 位数字
     */
    public static boolean checkMobile(String phone) {
        return StringUtils.isPhone(phone);
    }
}
