/*
 * Shows a web page whose address comes from the intent extra fileUrl, under a title bar filled
 * from the extra title. findIDs binds the views and sets up the WebView, and initData then loads
 * the page and registers a JsJavaBridge under the name $App. Through that bridge the page's script
 * can close this screen or open a file in PdfReaderActivity. The back button walks the WebView
 * history before it finishes the activity.
 */
package com.teldeto.enterprisep.module.luyin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.module.wechat.PdfReaderActivity;

public class U_VoiceH5Activity extends BaseActivity implements View.OnClickListener{
    private ImageView mIvBack;
    /**
     * Shared by initData, onClick and the bridge; it is null until initView has run.
     */
    private WebView mWbView;
    private TextView tv_title;
    private RelativeLayout mRlNav;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_voiceh5);
    }

    @Override
    protected void findIDs() {
        initView();
        // initWebView reads mWbView, so it has to run after initView has bound it.
        initWebView();
    }

    private void initWebView() {
        WebSettings mWebSettings = mWbView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setAppCacheEnabled(false);// 是否开启H5缓存
        // The app cache and the HTTP cache are both turned off, so every load of the page is
        // fetched again from the network.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // setMixedContentMode only exists from API 21. Compatibility mode lets an HTTPS page load
        // some HTTP resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    @Override
    public void initData() {
        // initData uses mWbView and tv_title, so findIDs must already have run.
        String fileUrl = getIntent().getStringExtra("fileUrl");
        tv_title.setText(getIntent().getStringExtra("title"));
        mWbView.loadUrl(com.teldeto.enterprisep.http.ServerBase.rewrite(fileUrl));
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
        // The page's script reaches the bridge as $App. Only the methods marked
        // @JavascriptInterface can be called from it.
        mWbView.addJavascriptInterface(new JsJavaBridge(this, mWbView), "$App");

    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mWbView = (WebView) findViewById(R.id.wb_view);
        tv_title = (TextView) findViewById(R.id.tv_title);
        mRlNav = (RelativeLayout) findViewById(R.id.rl_nav);
        mRlNav.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                // A back tap first goes to the previous page in the WebView. The screen only
                // closes when there is no history left.
                if (mWbView.canGoBack()){
                    mWbView.goBack();
                }else {
                    finish();
                }
                break;
        }
    }

    public class JsJavaBridge {
        private Activity activity;
        private WebView webView;

        public JsJavaBridge(Activity activity, WebView webView) {
            this.activity = activity;
            this.webView = webView;
        }

        @JavascriptInterface
        public void onFinishActivity() {
            // Lets the page close this screen itself.
            activity.finish();
        }

        @JavascriptInterface
        public void showToast(final String fileUrl,final String title) {
            System.out.println("打印"+fileUrl+title);
            // A URL that is empty or contains the text undefined is treated as bad input and only
            // shows an error toast.
            if (!TextUtils.isEmpty(fileUrl) && !fileUrl.contains("undefined")) {
                Bundle bundle = new Bundle();
                bundle.putString("title",title);
                // The key is lowercase fileurl, unlike the fileUrl extra this activity reads.
                bundle.putString("fileurl",fileUrl);
                ActivityFidManager.start(U_VoiceH5Activity.this,PdfReaderActivity.class,bundle);
            } else {
                MSToast.show(U_VoiceH5Activity.this, "文件解析错误");
            }
        }
    }


}
