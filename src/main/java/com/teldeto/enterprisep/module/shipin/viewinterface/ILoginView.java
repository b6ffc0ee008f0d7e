package com.teldeto.enterprisep.module.shipin.viewinterface;

/**
 * IM登录
 */
public interface ILoginView {
    /**登录成功*/
    void onLoginSuccess();
    /**登录失败*/
    void onLoginFailed(String module, int errCode, String errMsg);
}
