/*
 * Holds the result codes that server API responses carry as strings, grouped by number: 10xxx for
 * login and registration outcomes, 50001 for a disabled account, and 9000x for checks raised
 * inside interceptors. Callers compare a response code against these fields, and since they are
 * Strings the comparison must use equals, not ==.
 */
package com.teldeto.enterprisep.common.constant;

/**
 * Has only static final String fields and no methods, so values are read directly from the class
 * name and no instance is needed.
 */
public class ApiRequestCode {

    /**
     * 登录成功
     */
    public static final String API_LOGIN_OK = "10000";
    /**
     * 参数错误
     */
    public static final String API_LOGIN_PARAM = "10200";
    /**
     * 登录逻辑错误
     */
    public static final String API_LOGIN_LOGIC = "10300";
    /**
     * 登录令牌过期
     */
    public static final String API_LOGIN_TOKEN = "10005";
    /**
     * 用户不存在
     */
    public static final String API_LOGIN_USER = "10301";
    /**
     * 公司不存在
     */
    public static final String API_LOGIN_COMPANY = "10302";
    /**
     * 验证码验证失败
     */
    public static final String API_LOGIN_CODE = "10303";

    /**
     * 被注册
     */
    public static final String API_REGISTERED = "10015";
    /**
     * 接口被解绑
     */
    public static final String API_UNBIND = "10016";
    /**
     * 请知晓：<br>
     * 当前被封装在拦截之中<br>
     * 公司是否绑定<br>
     * 验证码验证通过后进行的拦截器。
     */
    public static final String FILTER_IS_COMPANY_BIND = "90001";
    /**
     * 请知晓：<br>
     * 当前被封装在拦截之中<br>
     * 验证登录的token令牌<br>
     * 验证码验证通过后进行的拦截器
     */
    public static final String FILTER_IS_TOKEN_VAILD = "90002";
    /**
     * 请知晓：<br>
     * 当前被封装在拦截之中<br>
     * 验证当前用户是否存在<br>
     * 验证码验证通过后进行的拦截器
     */
    public static final String FILTER_IS_USER_EXIST = "90003";

    /**
     * 账号禁用错误编码
     */
    public static final String API_LOGIN_CLOCK = "50001";
    /**
     * 请知晓：<br>当前被封装在拦截之中<br>
     * 解绑当前未使用手机号
     */
    public static final String FILTER_IS_COMPANY_UNBIND_PHONE = "90005";
}
