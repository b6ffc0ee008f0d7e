/*
 * WebView subclass from the Tencent X5 SDK that attaches a stored header map to every
 * loadUrl(String) call. setHeaders copies the entries into its own map, so later changes to the
 * caller's map are not seen.
 */
package com.teldeto.enterprisep.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;

public class MyWebView extends WebView {
    private HashMap<String, String> headers = new HashMap<>();
    public MyWebView(Context context) {
        super(context);
    }
    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public MyWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    /**
     * 设置加载页面时附带的请求头
     *
     * @param headers
     */
    public void setHeaders(final HashMap<String, String> headers) {
        this.headers.clear();
        this.headers.putAll(headers);
    }

    @Override
    public void loadUrl(final String url) {
        // Until setHeaders is called the map is empty, so pages load with no extra headers.
        super.loadUrl(url, headers);
    }
}
