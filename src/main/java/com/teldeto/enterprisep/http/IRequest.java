package com.teldeto.enterprisep.http;

import android.content.Context;

import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.yanzhenjie.nohttp.RequestMethod;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 请求入口：IRequest.get/post 组装请求，再以
 * execute（JSON 请求体 / 无参 GET）、execute1（表单 / 查询串）、execute2（multipart 文件上传）
 * 或 executeForVerifyLogin（校验登录状态）交给 RequestManager 发送。
 * 末尾的 boolean 为是否添加签名请求头，默认添加。
 */
public class IRequest {
    private Context mContext;
    private RequestMethod mMethod;
    private String mUrl;
    private Object mParams;
    private Map<String, File> mFiles;
    private boolean mNeedHeader = true;

    private IRequest(Context context, RequestMethod method, String url, Object params, Map<String, File> files, boolean needHeader) {
        mContext = context;
        mMethod = method;
        mUrl = url;
        mParams = params;
        mFiles = files;
        mNeedHeader = needHeader;
    }

    public static IRequest get(Context context, String url) {
        return new IRequest(context, RequestMethod.GET, url, null, null, true);
    }

    public static IRequest get(Context context, String url, boolean needHeader) {
        return new IRequest(context, RequestMethod.GET, url, null, null, needHeader);
    }

    public static IRequest get(Context context, String url, Map<String, ?> params) {
        return new IRequest(context, RequestMethod.GET, url, params, null, true);
    }

    public static IRequest get(Context context, String url, Map<String, ?> params, boolean needHeader) {
        return new IRequest(context, RequestMethod.GET, url, params, null, needHeader);
    }

    public static IRequest post(Context context, String url) {
        return new IRequest(context, RequestMethod.POST, url, null, null, true);
    }

    /**
     * @param params Map、实体或 List，execute 时转为 JSON 请求体
     */
    public static IRequest post(Context context, String url, Object params) {
        return new IRequest(context, RequestMethod.POST, url, params, null, true);
    }

    public static IRequest post(Context context, String url, Object params, boolean needHeader) {
        return new IRequest(context, RequestMethod.POST, url, params, null, needHeader);
    }

    public static IRequest post(Context context, String url, Map<String, ?> params, Map<String, File> files) {
        return new IRequest(context, RequestMethod.POST, url, params, files, true);
    }

    /**
     * JSON 请求体（POST）；GET 不带参数
     */
    public void execute(RequestListener listener) {
        String json = mParams == null ? null : GsonUtils.toJson(mParams);
        RequestManager.loadString(mContext, mMethod, json, mUrl, mNeedHeader, listener);
    }

    /**
     * 参数逐个添加：GET 为查询串，POST 为表单
     */
    public void execute1(RequestListener listener) {
        RequestManager.loadString(mContext, mMethod, stringParams(), mUrl, mNeedHeader, listener);
    }

    /**
     * multipart 表单，参数与文件一起 POST
     */
    public void execute2(RequestListener listener) {
        RequestManager.loadString(mContext, mMethod, stringParams(), mFiles, mUrl, mNeedHeader, listener);
    }

    public void executeForVerifyLogin(RequestListener listener) {
        RequestManager.loadStringForVerifyLogin(mContext, mMethod, mUrl, mNeedHeader, listener);
    }

    private Map<String, String> stringParams() {
        Map<String, String> map = new HashMap<>();
        if (mParams instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) mParams).entrySet()) {
                map.put(String.valueOf(entry.getKey()), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            }
        }
        return map;
    }
}
