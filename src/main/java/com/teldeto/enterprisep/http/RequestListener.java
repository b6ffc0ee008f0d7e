package com.teldeto.enterprisep.http;

import com.yanzhenjie.nohttp.rest.Response;

/**
 * 请求回调：onSuccess 必须实现，其余按需覆盖
 * <p>
 * onSuccess 声明在非泛型接口 SuccessCallback 中，这样原始类型 new RequestListener() 与
 * new RequestListener&lt;String&gt;() 都能以 onSuccess(Response&lt;String&gt;) 覆盖它。
 */
public abstract class RequestListener<T> implements SuccessCallback {

    public void onError(int what, Exception exception) {
    }

    public void onFinish(int what) {
    }

    public void onCancel(int what) {
    }
}

interface SuccessCallback {
    void onSuccess(Response<String> response);
}
