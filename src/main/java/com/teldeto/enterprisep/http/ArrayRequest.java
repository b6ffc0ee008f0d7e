package com.teldeto.enterprisep.http;

import android.content.Context;

import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.nio.charset.StandardCharsets;

/**
 * 返回的 JSON 用 Gson 解析为 clazz（集合时传数组类型，如 Foo[].class）
 */
public class ArrayRequest<T> extends Request<T> {
    private Class<T> mClazz;

    public ArrayRequest(Context context, String url, RequestMethod method, Class<T> clazz) {
        super(ServerBase.rewrite(url), method);
        mClazz = clazz;
    }

    @Override
    public T parseResponse(String contentType, byte[] body) {
        return GsonUtils.object(new String(body, StandardCharsets.UTF_8), mClazz);
    }
}
