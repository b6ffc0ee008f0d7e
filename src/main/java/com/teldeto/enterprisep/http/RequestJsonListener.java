package com.teldeto.enterprisep.http;

import com.yanzhenjie.nohttp.rest.Response;

/**
 * 解析为对象（集合）的请求回调，见 RequestManager.loadArray
 */
public interface RequestJsonListener<T> {
    void onSuccess(Response<T> response);

    void onFinish(int what);
}
