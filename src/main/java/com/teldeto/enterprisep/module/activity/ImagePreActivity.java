/*
 * Shows the URL passed in the "imgurl" intent extra in a WebView that the user can zoom, with
 * scripts turned off.
 */
package com.teldeto.enterprisep.module.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.teldeto.enterprisep.R;

public class ImagePreActivity extends Activity {
    private WebView mIvHome;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.img_layoutt);
        // initView must run first, because initData uses mIvHome, which stays null until
        // findViewById assigns it.
        initView();
        initData();
    }

    private void initData() {
        String url = getIntent().getStringExtra("imgurl");
        mIvHome.getSettings().setJavaScriptEnabled(false);
        mIvHome.getSettings().setSupportZoom(true);
        mIvHome.getSettings().setBuiltInZoomControls(true);
        // The wide viewport and overview mode start the page zoomed out to fit the screen width,
        // and the built-in controls let the user zoom back in.
        mIvHome.getSettings().setUseWideViewPort(true);
        mIvHome.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mIvHome.getSettings().setLoadWithOverviewMode(true);
        mIvHome.loadUrl(url);
    }

    private void initView() {
        mIvHome = (WebView) findViewById(R.id.iv_home);
    }
}
