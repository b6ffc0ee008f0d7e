/*
 * In-app browser that loads the page named by the "url" extra, keeps every followed link inside
 * the same view and shows the page title in the toolbar. Back steps through the page history
 * before closing the screen, while the toolbar's up arrow closes it at once.
 */
package com.teldeto.enterprisep.module.activity.main;

import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.utils.L;
import com.teldeto.enterprisep.http.ServerBase;

/**
 * 应用内浏览器: 打开 extra "url" 的页面(公司报告、T9 转换页), 标题取页面标题
 */
public class BrowserActivity extends BaseActivity {

    private Toolbar mToolBar;
    private TextView tv_title;
    private WebView wb_view;
    private String url;

    @Override
    protected void setContentView() {
        // A missing extra leaves url null, and initData then loads no page.
        url = getIntent().getStringExtra("url");
        setContentView(R.layout.activity_browser);
    }

    @Override
    protected void findIDs() {
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        tv_title = (TextView) mToolBar.findViewById(R.id.tv_title);
        wb_view = (WebView) findViewById(R.id.wb_view);
    }

    @Override
    protected void initData() {
        mToolBar.setTitle("");
        setSupportActionBar(mToolBar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        WebSettings settings = wb_view.getSettings();
        // Scripts and DOM storage are on and the cache is bypassed, so each load fetches the page
        // again.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(0);
        }
        // Links open inside this screen.
        wb_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                // Returning true after loading the link in this view keeps navigation here instead
                // of letting the system open it elsewhere.
                view.loadUrl(link);
                return true;
            }
        });
        wb_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Each page's title replaces the toolbar text as it arrives, so the title follows
                // links and Back.
                tv_title.setText(title);
            }
        });
        L.e("BrowserActivity url: " + url);
        // An empty or missing url leaves the view blank. Otherwise the address goes through
        // ServerBase.rewrite before loading.
        if (!TextUtils.isEmpty(url)) {
            wb_view.loadUrl(ServerBase.rewrite(url));
        }
    }

    @Override
    protected void setListener() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back first goes back in the page history, then closes the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && wb_view.canGoBack()) {
            wb_view.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView when the screen closes.
        wb_view.destroy();
        super.onDestroy();
    }
}
