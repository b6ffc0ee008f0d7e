/*
 * Shows a single web page in a WebView below a navigation bar that carries a title and a back
 * button. The page address and title come from the "fileUrl" and "title" intent extras, and the
 * address passes through ServerBase.rewrite before loading. findIDs wires the views first and then
 * configures the WebView, an order that matters because the settings are read from the view found
 * in initView. The back button steps back through page history and closes the screen only when no
 * history is left.
 */
package com.teldeto.enterprisep.module.other;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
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

public class ShortH5Activity extends BaseActivity {

    private WebView mWbView;
    private ImageView mIvBack;

    private TextView tv_title;
    private RelativeLayout mRlNav;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_voiceh5);
    }

    @Override
    protected void findIDs() {

        initView();
        initWebView();
    }

    private void initWebView() {
        // JavaScript is on, and both the app cache and the HTTP cache are off, so each load
        // fetches fresh content.
        WebSettings ws = mWbView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setAppCacheEnabled(false);
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content mode exists only from API 21, hence the version check; compatibility
            // mode lets a secure page load some insecure resources.
            ws.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }
    @Override
    public void initData() {
        String fileUrl = getIntent().getStringExtra("fileUrl");
        String title = getIntent().getStringExtra("title");

        tv_title.setText(title);

        mWbView.loadUrl(com.teldeto.enterprisep.http.ServerBase.rewrite(fileUrl));
        // Every callback defers to the default handling; only page-finished adds a console print.
        mWbView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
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
    }

    @Override
    protected void setListener() {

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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                if (mWbView.canGoBack()) {
                    mWbView.goBack();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
