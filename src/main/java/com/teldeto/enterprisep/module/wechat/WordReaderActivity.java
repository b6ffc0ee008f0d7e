/*
 * Shows a document in an embedded web view, with the address and title taken from the launching
 * intent's "bundle" extra. findIDs binds the views and then sets up the web view, and initData
 * fills in the title and loads the page. The web view runs JavaScript, skips caching, and on API
 * 21+ allows mixed HTTP/HTTPS content. The back icon closes the screen.
 */
package com.teldeto.enterprisep.module.wechat;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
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

public class WordReaderActivity extends BaseActivity {


    private ImageView mIvBack;
    private TextView tv_title;

    private RelativeLayout mRlNav;

    private WebView mWbView;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_voiceh5);

    }

    @Override
    protected void findIDs() {
        initView();

        initWebView();

    }

    /**
     * Reads mWbView, so it must run after initView, as findIDs orders it; run earlier, it would
     * throw a NullPointerException.
     */
    private void initWebView() {
        WebSettings settings = mWbView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(false);

        // With the app cache also off, LOAD_NO_CACHE makes each load fetch the document from the
        // network instead of a stored copy.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Mixed-content modes exist only from API 21, so older devices keep their default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void initData() {

        // Expects a Bundle under "bundle" holding "fileUrl" and "title"; if the intent has no such
        // Bundle, the getString call throws.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        String url = bundle.getString("fileUrl");
        tv_title.setText(bundle.getString("title"));
        mWbView.loadUrl(url);
        // Each callback below only passes on to the default behaviour; onPageFinished also prints
        // a line to standard output.
        mWbView.setWebViewClient(new WebViewClient(){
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

    private void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);

        mWbView = findViewById(R.id.wb_view);
        tv_title = findViewById(R.id.tv_title);
        mRlNav = findViewById(R.id.rl_nav);

        mRlNav.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Only the back icon is handled; any other click falls through and does nothing.
        switch (view.getId()) {

            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
