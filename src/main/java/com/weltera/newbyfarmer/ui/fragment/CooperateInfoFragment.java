/*
 * Shows cooperation information as a web page inside a fragment, or an empty-state view when no
 * address is stored. initView hides the title and prepares the empty layout before configuring the
 * WebView, because setEmpty needs both emptyLayout and webView set. The address is read from
 * SpHelperCommon at setup, and links clicked in the page reload inside the same WebView.
 * Orientation changes switch the host window between fullscreen and forced non-fullscreen.
 */
package com.weltera.newbyfarmer.ui.fragment;

import android.content.res.Configuration;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_master.base.BaseFragment;
import com.weltera.newby_master.utils.StringUtil;
import com.weltera.newby_ui.utils.EmptyViewSetUtil;
import com.weltera.newbyfarmer.R;

public class CooperateInfoFragment extends BaseFragment {
    private View          emptyLayout;
    private WebView       webView;
    private String        mUrl;
    private String        TAG = "CooperateInfoFragment";


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cooperate_info;
    }

    @Override
    protected void initView(View contentView) {
        setTitleVisible(false);
        this.emptyLayout = contentView.findViewById(R.id.layout_empty);
        EmptyViewSetUtil.setEmptyView(emptyLayout, R.mipmap.bg_empty_order,getString(R.string.empty_text_data));
        initWebview(contentView);

    }


    private void initWebview(View  contentView ) {
        //---------------------------------------------------初始化webview
        mUrl= SpHelperCommon.getInstance(getActivity()).getCooperateInfoUrl();

        Log.e(TAG,mUrl);


        webView = (WebView) contentView.findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        //设置支持javaScript 脚本
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists only from Lollipop (API 21), so older devices keep their
            // default mixed-content handling.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        //------------------------------------------------------------
        // HTML5 AppCache 8M
        webSettings.setAppCacheMaxSize(1024*1024*8);
        // The cache lives in the app's own cache directory, taken through the application context
        // rather than the activity.
        String appCachePath = getActivity().getApplicationContext().getCacheDir().getAbsolutePath();

        webSettings.setAppCachePath(appCachePath);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);

        webView.setWebChromeClient(new WebChromeClient() {

            public void onProgressChanged(WebView view, int newProgress) {
                Log.e(TAG, String.valueOf(newProgress));

            }
        });
        webView.setWebViewClient(new WebViewClient() {

            //在页面加载完成后调用此方法。
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d(TAG, "setWebViewClient onPageFinished" );
            }

            //非空URL由当前WebView自行加载
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d(TAG, "setWebViewClient shouldOverrideUrlLoading url="+url );
                // Returning false for an empty URL leaves the navigation to the WebView's default
                // handling.
                if (StringUtil.isEmpty(url)) {
                    return false;
                }

                // Loading the URL here and returning true marks the navigation as handled, so
                // every non-empty link stays in this WebView.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Log.e(TAG, "onReceivedSslError sslError=" + error.toString());
                // Any certificate error stops that page load instead of proceeding; the error is
                // only logged.
                handler.cancel();
            }
        });

        // A null or empty stored address shows the empty view; the WebView is already configured
        // but loads nothing.
        if (mUrl == null || mUrl.length()==0){
            setEmpty();
        }else {
            webView.loadUrl(mUrl == null ? "" : mUrl);
        }


    }


    private void  setEmpty(){
        webView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }


    //横竖屏切换
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait drops FLAG_FULLSCREEN and adds FLAG_FORCE_NOT_FULLSCREEN, landscape does the
        // reverse, and other orientation values leave the window flags unchanged.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT://竖屏
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE://横屏
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            default:
                break;
        }
    }


    /**
     * Nothing to load here because the page address is read and loaded in initView.
     */
    @Override
    protected void initData() {
    }

    /**
     * Every action and payload passed to this fragment is ignored.
     */
    @Override
    public void callBack(String action, Object data) {


    }
}
