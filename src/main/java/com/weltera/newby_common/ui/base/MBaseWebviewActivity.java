/*
 * Base activity that shows one page in a WebView from activity_webview. Subclasses supply the
 * address through setUrl() and do their own setup in init().
 */
package com.weltera.newby_common.ui.base;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.weltera.newby_common.R;
import com.weltera.newby_master.base.MBaseActivity;

/**
 * 网页详情页基类：子类给出地址(setUrl)和标题(init)
 */
public abstract class MBaseWebviewActivity extends MBaseActivity {
    protected WebView webView;

    protected abstract String setUrl();

    protected abstract void init();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initView() {
        // init() runs before webView is assigned, so a subclass must not touch webView there.
        init();
        webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        String url = setUrl();
        // A null address leaves the view blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page history, and the activity closes only when there is no earlier
        // page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
