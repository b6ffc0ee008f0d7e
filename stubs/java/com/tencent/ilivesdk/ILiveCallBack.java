// Stand-in for the Tencent iLive SDK (com.tencent.ilivesdk): result of an asynchronous call.
package com.tencent.ilivesdk;

public interface ILiveCallBack {
    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
