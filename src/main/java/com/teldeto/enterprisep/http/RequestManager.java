/*
 * Central NoHttp request dispatcher. Each public load method builds a request and, if asked, signs
 * it with headers built from the logged-in user and the current time. It tags the request with the
 * calling Context as both tag and cancel sign, then adds it to one shared, lazily created request
 * queue. Success bodies that are empty or contain HTML are reported as server errors, and the rest
 * are parsed as BaseResponse. Four codes route to exitDialogShow, which logs the user out, instead
 * of reaching the caller's onSuccess. Two loaders also gather a per-request text summary that
 * onFinish writes to the SD-card log for a fixed list of endpoints.
 */
package com.teldeto.enterprisep.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.error.NotFoundCacheError;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.error.URLError;
import com.yanzhenjie.nohttp.error.UnKnownHostError;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.common.constant.ApiRequestCode;
import com.teldeto.enterprisep.common.utils.DateUtils;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.L;
import com.teldeto.enterprisep.common.utils.MD5Utills;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.utils.SendBroadcast;
import com.teldeto.enterprisep.common.utils.UtilsFile;
import com.teldeto.enterprisep.common.widget.dialog.CurrencyDialog;
import com.teldeto.enterprisep.model.response.BaseResponse;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Static-only holder. The private constructor prevents instances, and the two queues are never
 * reset here once created.
 */
public class RequestManager {
    private static CurrencyDialog exitDialog;
    private static RequestQueue mRequestQueue;
    private static DownloadQueue mDownloadQueue;

    /**
     * Lazily creates the shared request queue with five dispatcher threads, so at most five
     * requests run at once and further ones wait. The second null check, inside the class lock,
     * keeps two racing first callers from each creating a queue.
     */
    static RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            synchronized (RequestManager.class) {
                if (mRequestQueue == null) {
                    mRequestQueue = NoHttp.newRequestQueue(5);
                }
            }
        }
        return mRequestQueue;
    }

    /**
     * Same lazy, locked creation for the download queue, also sized to five threads.
     */
    static DownloadQueue getDownloadQueue() {
        if (mDownloadQueue == null) {
            synchronized (RequestManager.class) {
                if (mDownloadQueue == null) {
                    mDownloadQueue = NoHttp.newDownloadQueue(5);
                }
            }
        }
        return mDownloadQueue;
    }

    private RequestManager() {
    }

    /**
     * md5获取签名
     *
     * @param timestamp 时间戳
     * @param userId 用户ID
     * @param token  用户Token
     * @return 签名
     */
    private static String getSign(long timestamp, String userId, String token) {
        // The key joins the user id, the token, the same literal 18 sent as the pt header, the
        // timestamp and a fixed trailing string, in that order. Changing any part or the order
        // changes the signature.
        String key = userId + token + "18" + timestamp + "SIGN_SALT_PLACEHOLDER";
        // The key is reversed character by character before hashing, so the signature is the MD5
        // of the reversed string, not of the key as built.
        String sign = MD5Utills.getMd5Value(StringUtils.reverse(key));
        L.e("\n" + DateUtils.getCurrentTime() + "\nsign=\n" + sign + "\n");
        return sign;
    }

    /**
     * 写入 SD 卡日志的内容，登录相关请求不记录参数和响应内容
     */
    private static String forSystemLog(String url, Object content) {
        // Any URL containing /login/ yields an empty string, so SD-card entries for login calls
        // keep the URL but drop parameters and response body. For other URLs, null content becomes
        // the text null through String.valueOf.
        if (url != null && url.contains("/login/")) {
            return "";
        }
        return String.valueOf(content);
    }

    // 设置请求头
    private static void setHeaders(Request request) {
        // One timestamp feeds both the ts header and the signature, so the two always agree for a
        // request.
        long timestamp = System.currentTimeMillis(); // 时间戳

        // The userId and token headers are sent only when a user is logged in with a non-empty id
        // and a non-empty token. Otherwise the else branch sends only ts, pt and a signature
        // computed with empty user fields.
        if (App.loginUser != null
                && !TextUtils.isEmpty(App.loginUser.getId())
                && !TextUtils.isEmpty(App.loginUser.getToken())) {
            L.e("\n" + DateUtils.getCurrentTime() + "\nuserid=\n" + App.loginUser.getId() + "\n");
            request.setHeader("userId", App.loginUser.getId());
            request.setHeader("token", App.loginUser.getToken());
            request.setHeader("ts", "" + timestamp);
            request.setHeader("pt", "" + 18);
            request.setHeader("sn",
                    getSign(timestamp,  App.loginUser.getId(),  App.loginUser.getToken()));
            // For the end-call edit endpoint the user id is also written to the SD-card log, in
            // addition to the logcat line above.
            if(request.url().contains("/customer/endCallEdit")){
                UtilsFile.writeSystemLog("\n" + DateUtils.getCurrentTime() + "\nuserid=\n" + App.loginUser.getId() + "\n");
            }
        } else {
            request.setHeader("ts", "" + timestamp);
            request.setHeader("pt", "" + 18);
            request.setHeader("sn",
                    getSign(timestamp, "", ""));
        }
    }

    /**
     * JSON 请求,返回的JSON解析为一个集合
     */
    public static <T> void loadArray(final Context context, final RequestMethod method, final String params, final String url,
                                     final Class<T> clazz, boolean needHeader, final RequestJsonListener<T> listener) {
        // Unlike the string loaders, this passes url to ArrayRequest without ServerBase.rewrite
        // and sets the JSON body whatever the method. The response reaches onSuccess without the
        // BaseResponse code check.
        Request request = new ArrayRequest<>(context, url, method, clazz);
        request.setDefineRequestBodyForJson(params);
        // Using the Context as both tag and cancel sign lets every request started from one screen
        // be cancelled together by that Context.
        request.setTag(context);
        request.setCancelSign(context);

        if (needHeader) {
            setHeaders(request);
        }

        // The first argument is the what id that NoHttp passes back as i in each callback. Every
        // loader here uses 0, so listeners cannot tell concurrent requests apart by it.
        getRequestQueue().add(0, request, new OnResponseListener<T>() {

            @Override
            public void onStart(int i) {

            }

            @Override
            public void onSucceed(int i, Response<T> response) {
                if (listener != null) {
                    listener.onSuccess(response);
                }
            }

            @Override
            public void onFailed(int i, Response<T> response) {
            }

            @Override
            public void onFinish(int i) {
                listener.onFinish(i);
            }
        });


    }
    /**
     * POST 时以 JSON 作为请求体的字符串请求
     *
     * @param context
     * @param method
     * @param params JSON 请求体
     * @param url
     * @param needHeader 是否添加签名请求头
     * @param listener
     */
    public static void loadString(final Context context,
                                  RequestMethod method, final String params, final String url, boolean needHeader,
                                  final RequestListener listener) {
        // Only the request uses the rewritten URL. The original url is what the log lines and the
        // endpoint checks in onFinish use.
        Request<String> request = NoHttp.createStringRequest(ServerBase.rewrite(url), method);
        if (needHeader) {
            setHeaders(request);
        }
        // A JSON body is attached only for POST with non-empty params. For other methods, params
        // appear only in the logs.
        if(RequestMethod.POST == method && !TextUtils.isEmpty(params)){
            request.setDefineRequestBodyForJson(params);
        }
        // Collects this request's success or failure text across callbacks so onFinish can write
        // it as one SD-card entry.
        final StringBuffer buffer = new StringBuffer();
        request.setTag(context);
        request.setCancelSign(context);
        getRequestQueue().add(0, request, new OnResponseListener<String>() {
            String json = "";

            @Override
            public void onStart(int i) {
            }

            @Override
            public void onSucceed(int i, Response<String> response) {
                buffer.append("\n请求\n" + url + "\n" + forSystemLog(url, params) + "\n成功=" + forSystemLog(url, response.get()) + "\n");
                L.e("成功\nurl=\n" + url + "\nparams=" + params + "\nresponse=" + response.get());
                json = response.get();
                // 如果是html  则服务器出错
                if (!TextUtils.isEmpty(json) && !json.contains("<html")) {

                    // Once the body passes the empty and HTML checks, a code matching one of the
                    // four logout codes goes to exitDialogShow and onSuccess is not called, though
                    // onFinish still runs. Any other code, or an empty code, reaches onSuccess
                    // with the raw response. For example, a JSON body whose code equals
                    // FILTER_IS_TOKEN_VAILD logs the user out and toasts its message, and the
                    // caller sees only onFinish.
                    BaseResponse response_tmp = GsonUtils.object(json, BaseResponse.class);
                    if (response_tmp != null) {
                        if(!TextUtils.isEmpty(response_tmp.getCode())){
                            if(response_tmp.getCode().equals(ApiRequestCode.FILTER_IS_COMPANY_BIND)){
                                exitDialogShow(response_tmp, context,ApiRequestCode.FILTER_IS_COMPANY_BIND);
                            }else if(response_tmp.getCode().equals(ApiRequestCode.FILTER_IS_TOKEN_VAILD)){
                                exitDialogShow(response_tmp, context,ApiRequestCode.FILTER_IS_TOKEN_VAILD);
                            }else if(response_tmp.getCode().equals(ApiRequestCode.FILTER_IS_USER_EXIST)){
                                exitDialogShow(response_tmp, context,ApiRequestCode.FILTER_IS_USER_EXIST);
                            }else if(response_tmp.getCode().equals(ApiRequestCode.FILTER_IS_COMPANY_UNBIND_PHONE)){
                                exitDialogShow(response_tmp, context,ApiRequestCode.FILTER_IS_COMPANY_UNBIND_PHONE);
                            }else{
                                if (listener != null) {
                                    listener.onSuccess(response);
                                }
                            }
                        }else{
                            if (listener != null) {
                                listener.onSuccess(response);
                            }
                        }
                    } else if (listener != null) {
                        // A body that Gson cannot map to BaseResponse is reported as a server
                        // error here. The map-based loadString instead passes such a body to
                        // onSuccess.
                        listener.onError(i, new Exception("服务器出错"));
                    }
                } else if (listener != null) {
                    listener.onError(i, new Exception("服务器出错"));
                }
            }

            @Override
            public void onFailed(int i, Response<String> response) {
                buffer.append("\n请求\n" + url + "\n" + forSystemLog(url, params) + "失败" + forSystemLog(url, response.get()) +
                        "\n异常" + response.getException() + "\n");
                // Failures go to the SD-card log at once for every URL. For the listed endpoints,
                // the buffered copy is written again in onFinish.
                UtilsFile.writeSystemLog("\n" + DateUtils.getCurrentTime() + "\n请求\n" + url + "\n" + forSystemLog(url, params) + "失败" + forSystemLog(url, response.get()) + "\n异常" + response.getException() + "\n");
                L.e("-url:-params:-response: \n" + url + "\n" + params + "\n" + response.get() + "\n异常" + response.getException());
                listener.onError(i, response.getException());
            }

            @Override
            public void onFinish(int i) {
                // onFinish runs after onSucceed or onFailed, and the listener is told before the
                // log write. Only these five endpoints get the buffered summary written to the SD
                // card.
                listener.onFinish(i);
                // 写sd卡
                if(url.contains("/login/loginWithPassword") || url.contains("/login/checkPhone") ||
                        url.contains("/phone/control/getPhoneConf") || url.contains("/call/uploadCallRecord") || url.contains("/customer/endCallEdit")){
                    UtilsFile.writeSystemLog("\n" + DateUtils.getCurrentTime() + buffer.toString() + "\n");
                }
            }
        });
    }

    /**
     * 授权失效时退出登录并提示
     * @param bean
     * @param context
     * @param code
     */
    public static void exitDialogShow(BaseResponse bean, Context context, String code){
        // Returns without action on a null context or bean. Only the four listed codes call
        // App.exitLoginP and then toast the server's message; any other code does nothing.
        if (context == null) {
            return;
        }
        if (bean == null) return;
        switch (code) {
            case ApiRequestCode.FILTER_IS_COMPANY_BIND:
            case ApiRequestCode.FILTER_IS_TOKEN_VAILD:
            case ApiRequestCode.FILTER_IS_USER_EXIST:
            case ApiRequestCode.FILTER_IS_COMPANY_UNBIND_PHONE:
                App.exitLoginP();
                MSToast.show(context,bean.getMessage());
                break;
            default:
                break;
        }
    }
    /**
     * Form-parameter variant. Every map entry is added as a request parameter in the map's
     * iteration order, and params must be non-null because keySet is called on it directly.
     */
    public static void loadString(final Context context,
                                  RequestMethod method, final Map<String, String> params, final String url, boolean needHeader,
                                  final RequestListener listener) {
        Request<String> request = NoHttp.createStringRequest(ServerBase.rewrite(url), method);
        Iterator<String> iterator = params.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            request.add(key, params.get(key));
        }
        if (needHeader) {
            setHeaders(request);
        }
        request.setTag(context);
        request.setCancelSign(context);
        getRequestQueue().add(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int i) {

            }

            @Override
            public void onSucceed(int i, Response<String> response) {

                String json = response.get();
                L.e("成功\nurl=" + url + "\nparams=" + params + "\nresponse=" + response.get());
                // Applies the same empty and HTML check and the same four logout codes as the JSON
                // variant. The difference is that a body Gson cannot parse still goes to onSuccess
                // rather than onError.
                if (!TextUtils.isEmpty(json) && !json.contains("<html")) {
                    BaseResponse response_tmp = GsonUtils.object(json, BaseResponse.class);
                    if (response_tmp != null) {
                        if(!TextUtils.isEmpty(response_tmp.getCode())){
                            if(response_tmp.getCode().equals(ApiRequestCode.FILTER_IS_COMPANY_BIND)){
                                exitDialogShow(response_tmp, context,ApiRequestCode.FILTER_IS_COMPANY_BIND);
                            }else if(response_tmp.getCode().equals(ApiRequestCode.FILTER_IS_TOKEN_VAILD)){
                                exitDialogShow(response_tmp, context,ApiRequestCode.FILTER_IS_TOKEN_VAILD);
                            }else if(response_tmp.getCode().equals(ApiRequestCode.FILTER_IS_USER_EXIST)){
                                exitDialogShow(response_tmp, context,ApiRequestCode.FILTER_IS_USER_EXIST);
                            }else if(response_tmp.getCode().equals(ApiRequestCode.FILTER_IS_COMPANY_UNBIND_PHONE)){
                                exitDialogShow(response_tmp, context,ApiRequestCode.FILTER_IS_COMPANY_UNBIND_PHONE);
                            }else{
                                if (listener != null) {
                                    listener.onSuccess(response);
                                }
                            }
                        }else{
                            if (listener != null) {
                                listener.onSuccess(response);
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.onSuccess(response);
                        }
                    }
                } else if (listener != null) {
                    listener.onError(i, new Exception("服务器出错"));
                }


            }

            @Override
            public void onFailed(int i, Response<String> response) {

                Exception e = response.getException();
                // Only NetworkError produces a user toast. Every failure, whatever its type, still
                // reaches listener.onError below.
                if (e instanceof NetworkError) {
                    MSToast.show(context, "网络不好");
                } else if (e instanceof TimeoutError) {
                } else if (e instanceof UnKnownHostError) {
                } else if (e instanceof URLError) {
                } else if (e instanceof NotFoundCacheError) {
                }
                L.e("-url:-params:-response: \n" + url + "\n" + params + response.get() + "\n异常" + response.getException());
                listener.onError(i, response.getException());
            }

            @Override
            public void onFinish(int i) {
                Log.d("teldetoEnterprisep","--------onFinish--");
                listener.onFinish(i);
            }
        });
    }

    /**
     * 校验登录状态，授权失效时退出登录
     *
     * @param context
     * @param method
     * @param url
     * @param needHeader
     * @param listener
     */
    public static void loadStringForVerifyLogin(final Context context,
                                                RequestMethod method, final String url, boolean needHeader,
                                                final RequestListener listener) {
        // Checks login state from the response alone. The callbacks below decide logout and
        // toasts, and none of them forwards the result onward.
        Request<String> request = NoHttp.createStringRequest(ServerBase.rewrite(url), method);
        L.e("-url: " + url);
        if (needHeader) {
            setHeaders(request);
        }
        request.setTag(context);
        request.setCancelSign(context);
        getRequestQueue().add(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int i) {

            }

            @Override
            public void onSucceed(int i, Response<String> response) {
                String json = response.get();
                L.e("成功\nurl=" + url + "\nresponse=" + response.get());
                // A null body on a URL containing savevoice shows a retry toast and stops. For
                // other URLs a null body is skipped silently.
                if (url.contains("savevoice") && json == null) {
                    MSToast.show(context, "网络不好请重试！");
                    return;
                }
                // A body of exactly "0" is skipped before parsing. Only FILTER_IS_COMPANY_BIND and
                // FILTER_IS_COMPANY_UNBIND_PHONE trigger logout here, and they send the unbind
                // broadcast instead of a toast; the other logout codes are not acted on.
                if (json != null && !"0".equals(json)) {
                    BaseResponse loginResponse = GsonUtils.object(json, BaseResponse.class);
                    if (loginResponse != null && !TextUtils.isEmpty(loginResponse.getCode())) {
                        if (loginResponse.getCode().equals(ApiRequestCode.FILTER_IS_COMPANY_BIND) ||loginResponse.getCode().equals(ApiRequestCode.FILTER_IS_COMPANY_UNBIND_PHONE)) {
                            App.exitLoginP();
                            SendBroadcast.unBind(context);
                        }
                    }
                }
            }

            @Override
            public void onFailed(int i, Response<String> response) {
                // A failure here is written only to logcat, with no toast and no SD-card entry.
                L.e("失败\n" + url + response.get() +"\n "+ "异常=" +response.getException());
            }

            @Override
            public void onFinish(int i) {

            }
        });
    }


    /**
     * 以 multipart 表单 POST 参数和文件
     *
     * @param context
     * @param method
     * @param params
     * @param fileParams
     * @param url
     * @param needHeader
     * @param listener
     */
    public static void loadString(final Context context,
                                  RequestMethod method, final Map<String, String> params, final Map<String, File> fileParams, final String url, boolean needHeader,
                                  final RequestListener listener) {
        // The method argument is not used; this request is always POST.
        Request<String> request = NoHttp.createStringRequest(ServerBase.rewrite(url), RequestMethod.POST);
        if (needHeader) {
            setHeaders(request);
        }

        if (params != null) {
            for (Iterator<Map.Entry<String, String>> it = params.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, String> entry = it.next();
                String key = entry.getKey();
                String value = entry.getValue();
                // Entries with null values are skipped rather than sent, for both plain and file
                // parameters. A null params or fileParams map is allowed and simply adds nothing.
                if (value == null)
                    continue;
                request.add(key, value);
            }
        }
        if (fileParams != null) {
            Log.d("teldetoEnterprisep","-----------fileParams-"+fileParams.size());
            for (Iterator<Map.Entry<String, File>> it = fileParams.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, File> entry = it.next();
                String key = entry.getKey();
                File value = entry.getValue();
                if (value == null)
                    continue;
                request.add(key, value);
            }
        }
        // Every upload writes its URL and params to the SD card before it is queued, with params
        // blanked for login URLs by forSystemLog.
        UtilsFile.writeSystemLog("\n" + DateUtils.getCurrentTime() + "\n" + url + "\n" + forSystemLog(url, params) + "\n");
        final StringBuffer buffer = new StringBuffer();
        request.setTag(context);
        // Multipart encoding is enabled explicitly, so the body is sent as a multipart form even
        // when only plain params are present.
        request.setMultipartFormEnable(true);
        request.setCancelSign(context);
        getRequestQueue().add(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int i) {
            }

            @Override
            public void onSucceed(int i, Response<String> response) {

                String json = response.get();
                L.e("-url:-params:-response: 成功\n" + url + "\n" + params + response.get());
                buffer.append("\n请求\n" + url + "\n" + forSystemLog(url, params) + "成功" + forSystemLog(url, response.get()));
                // Same checks as the JSON loadString: the four logout codes go to exitDialogShow,
                // and an unparseable body becomes a server error.
                if (!TextUtils.isEmpty(json) && !json.contains("<html")) {
                    BaseResponse response_tmp = GsonUtils.object(json, BaseResponse.class);
                    if (response_tmp != null) {
                        if(!TextUtils.isEmpty(response_tmp.getCode())){
                            if(response_tmp.getCode().equals(ApiRequestCode.FILTER_IS_COMPANY_BIND)){
                                exitDialogShow(response_tmp, context,ApiRequestCode.FILTER_IS_COMPANY_BIND);
                            }else if(response_tmp.getCode().equals(ApiRequestCode.FILTER_IS_TOKEN_VAILD)){
                                exitDialogShow(response_tmp, context,ApiRequestCode.FILTER_IS_TOKEN_VAILD);
                            }else if(response_tmp.getCode().equals(ApiRequestCode.FILTER_IS_USER_EXIST)){
                                exitDialogShow(response_tmp, context,ApiRequestCode.FILTER_IS_USER_EXIST);
                            }else if(response_tmp.getCode().equals(ApiRequestCode.FILTER_IS_COMPANY_UNBIND_PHONE)){
                                exitDialogShow(response_tmp, context,ApiRequestCode.FILTER_IS_COMPANY_UNBIND_PHONE);
                            }else{
                                if (listener != null) {
                                    listener.onSuccess(response);
                                }
                            }
                        }else{
                            if (listener != null) {
                                listener.onSuccess(response);
                            }
                        }
                    } else if (listener != null) {
                        listener.onError(i, new Exception("服务器出错"));
                    }
                } else if (listener != null) {
                    listener.onError(i, new Exception("服务器出错"));
                }
            }

            @Override
            public void onFailed(int i, Response<String> response) {
                // As in the JSON variant, the failure is logged to the SD card at once and again
                // from the buffer in onFinish for the listed endpoints.
                UtilsFile.writeSystemLog("\n" + DateUtils.getCurrentTime() + "\n请求\n" + url + "\n" + forSystemLog(url, params) + "失败" + forSystemLog(url, response.get())
                        + "\n异常" + response.getException() + "\n");
                buffer.append("\n请求\n" + url + "\n" + forSystemLog(url, params) + "失败" + forSystemLog(url, response.get()) + response.getException());
                L.e("-url:-params:-response: \n" + url + "\n" + params + response.get() + "\n异常" + response.getException());
                listener.onError(i, response.getException());
            }

            @Override
            public void onFinish(int i) {
                // The endpoint list matches the one in the JSON loadString, so both variants log
                // the same calls.
                listener.onFinish(i);
                //写sd卡
                if(url.contains("/login/loginWithPassword") || url.contains("/login/checkPhone") ||
                        url.contains("/phone/control/getPhoneConf") || url.contains("/call/uploadCallRecord") || url.contains("/customer/endCallEdit")){
                    UtilsFile.writeSystemLog("\n" + DateUtils.getCurrentTime() + buffer.toString() + "\n");
                }

            }
        });
    }
}
