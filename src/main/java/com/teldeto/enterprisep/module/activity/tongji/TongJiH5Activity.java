/*
 * Shows a statistics web page for the logged-in user inside a WebView, with the layout's
 * navigation bar hidden. findIDs binds the views and turns on JavaScript. initData then builds the
 * page address from the login user's token and id, configures the WebView and installs a
 * WebViewClient. It also exposes a JsJavaBridge named "$App" so scripts on the page can show a
 * toast or close the screen. initData reads mWbView and mRlNav, so findIDs must have run before
 * it; the back icon walks back through page history before leaving.
 */
package com.teldeto.enterprisep.module.activity.tongji;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.utils.MSToast;

/**
 * 加载 data数据 的 H5
 */
public class TongJiH5Activity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private WebView mWbView;
    private RelativeLayout mRlNav;

    @Override
    protected void setContentView() {
        // The layout must contain iv_back, wb_view and rl_nav, because initView looks each one up
        // by id and uses it without a null check.
        setContentView(R.layout.activity_voiceh5);
    }

    @Override
    protected void findIDs() {
        initView();
        initWebView();
    }

    private void initWebView() {
        // JavaScript is switched on as soon as the WebView is bound, and initData sets it again
        // later, so both paths leave it enabled.
        mWbView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void initData() {
        // Only the navigation row is hidden; the WebView and back icon keep their layout
        // visibility.
        mRlNav.setVisibility(View.GONE);
        // App.loginUser has to be set here, since both getters are called on it directly; with no
        // logged-in user this line throws a NullPointerException.
        String token = App.loginUser.getToken();
        String id = App.loginUser.getId();
        WebSettings localWebSettings = mWbView.getSettings();
        localWebSettings.setDomStorageEnabled(true);
        localWebSettings.setAllowUniversalAccessFromFileURLs(true);
        // The token and id are appended as they are, so token "abc" and id "42" give the query
        // "?token=abc&userId=42". The full string goes through ServerBase.rewrite before it is
        // loaded.
        mWbView.loadUrl(com.teldeto.enterprisep.http.ServerBase.rewrite("http://stats.example?token=" + token+ "&userId=" + id));
        mWbView.getSettings().setAppCacheEnabled(false);//不使用缓存
        mWbView.getSettings().setJavaScriptEnabled(true);
        // Every override only calls the superclass, so navigation, page events and errors keep the
        // default handling; onPageFinished also prints a line to standard output.
        mWbView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(webView, request);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                System.out.println("onPageFinished");
                super.onPageFinished(webView, s);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
            }
        });
        // Page scripts reach this object as $App, for example $App.showToast("done") or
        // $App.onFinishActivity(); only methods marked @JavascriptInterface are callable from the
        // page.
        mWbView.addJavascriptInterface(new JsJavaBridge(this, mWbView), "$App");
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);

        mWbView = (WebView) findViewById(R.id.wb_view);
        mRlNav = (RelativeLayout) findViewById(R.id.rl_nav);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Steps back one page inside the WebView while it has history, and closes the
                // activity only once the first loaded page is showing.
                if (mWbView.canGoBack()){
                    mWbView.goBack();
                }else{
                    finish();
                }
                break;
        }
    }

    /**
     * Holds the activity so page calls can show toasts on it and finish it.
     */
    public class JsJavaBridge{

        private Activity activity;
        private WebView webView;

        public JsJavaBridge(Activity activity, WebView webView){
            this.activity = activity;
            this.webView = webView;
        }

        @JavascriptInterface
        public void showToast(String msg){
            // Shows whatever text the page passes, using this activity as the toast's context.
            MSToast.show(activity, msg);
        }

        @JavascriptInterface
        public void onFinishActivity(){
            // Lets the page close the screen directly, the same end result as pressing back with
            // no page history left.
            activity.finish();
        }

    }

}
