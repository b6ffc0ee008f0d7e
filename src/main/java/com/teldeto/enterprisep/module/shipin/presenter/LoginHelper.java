/*
 * Logs into the live SDK with an id and signature and reports the outcome to the view given at
 * construction: success calls onLoginSuccess, and an error forwards its module, code and message
 * to onLoginFailed.
 */
package com.teldeto.enterprisep.module.shipin.presenter;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.teldeto.enterprisep.module.shipin.viewinterface.ILoginView;

public class LoginHelper{
    private ILoginView loginView;
    public LoginHelper(ILoginView loginView) {
        this.loginView = loginView;
    }

    /**
     * Returns at once; the result arrives later through the callback.
     */
    public void loginSDK(String id, String sig) {
        ILiveLoginManager.getInstance().iLiveLogin(id, sig, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                loginView.onLoginSuccess();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                loginView.onLoginFailed(module, errCode, errMsg);
            }
        });
    }

}
