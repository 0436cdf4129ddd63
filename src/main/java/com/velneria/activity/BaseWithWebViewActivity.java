/*
 * Base activity for screens that host a single ProgressWebView. Subclasses call one of the
 * initWebView overloads to build and configure the view and place it in the page, then call
 * loadUrl or loadHtmlText to show content. Navigation passes through MyWebViewClient into
 * overrideUrlLoading, which keeps http and https in the view and hands other schemes to intent
 * helpers; load errors replace the page with a retry view. MyWebViewChromeClient feeds progress
 * and page titles back to the progress bar and title bar, and the url and extraHeaders fields
 * carry the last request so a retry can repeat it.
 */
package com.velneria.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.bht.R;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.renvenix.golo3.view.NodataView;
import com.velneria.view.ProgressWebView;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * 使用了webView的Activity基础控制器
 */

@SuppressWarnings({"deprecation"})
public class BaseWithWebViewActivity extends BaseActivity {
    protected ProgressWebView webView;
    /**
     * 实体对象
     */
    public static final String OBJ = "entity";
    // Serializable extra read under OBJ; a null value makes onCreate show a toast and finish the
    // screen.
    protected Object object;
    // Last URL loaded or navigated to; shouldOverrideUrlLoading updates it, and the error retry
    // reloads it.
    private String url;
    // Headers passed to the last loadUrl call; set back to null right after a load that used them.
    private Map<String, String> extraHeaders;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        object = getIntent().getSerializableExtra(OBJ);
        if (object == null) {
            showToast("打开的链接地址不正确!");
            finishActivity();
        }
    }

    /**
     * 创建WebView
     */
    void createWebView() {
        // Both initWebView overloads call this, so loadUrl throws until one of them has run.
        webView = new ProgressWebView(this);
        WebSettings mWebSettings = webView.getSettings();
        // 支持javascript
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setUseWideViewPort(true);// 可任意比例缩放
        mWebSettings.setLoadWithOverviewMode(true);// 自适应屏幕
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // No caching: together with clearCache below, each load fetches pages from the network.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 支持内容重新布局
        mWebSettings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
        // 支持缩放
        mWebSettings.setSupportZoom(true);
        // 开启内置缩放，但不显示webview缩放按钮
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setDisplayZoomControls(false);
        // 地理位置
        mWebSettings.setGeolocationEnabled(true);
        // The geolocation permission database is kept in the app-private "database" directory.
        String geolocationDatabasePath = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        mWebSettings.setGeolocationDatabasePath(geolocationDatabasePath);
        // 开启 DOM storage API 功能
        mWebSettings.setDomStorageEnabled(true);
        //开启 application Cache功能
        mWebSettings.setAppCacheEnabled(true);
        // Picks the default zoom from screen density: a 120 dpi screen gets CLOSE, 160 gets MEDIUM
        // and 240 gets FAR, while any other density, such as 320 or 480, keeps the MEDIUM default.
        int screenDensity = getResources().getDisplayMetrics().densityDpi;
        ZoomDensity zoomDensity = ZoomDensity.MEDIUM;
        switch (screenDensity) {
            case DisplayMetrics.DENSITY_LOW:
                zoomDensity = ZoomDensity.CLOSE;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                zoomDensity = ZoomDensity.MEDIUM;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                zoomDensity = ZoomDensity.FAR;
                break;
        }
        mWebSettings.setDefaultZoom(zoomDensity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, mixed content is blocked by default; compatibility mode lets an
            // https page load some http resources.
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // 滚动条风格，为0指滚动条不占用空间，直接覆盖在网页上
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webViewClient = new MyWebViewClient();
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new MyWebViewChromeClient());
        webView.clearCache(true);
        // The hook runs last, after both clients are attached, so settings a subclass applies in
        // loadUrlPre override the defaults above.
        loadUrlPre(webView);
    }


    /**
     * 自定义一些属性配置.子类重写
     *
     * @param webView
     */
    protected void loadUrlPre(WebView webView) {

    }

    /**
     * 创建WebView并初始化界面
     *
     * @param leftResId    左边的图标
     * @param middleResId  中间的文字
     * @param rightRedIs   右边的图标
     */
    protected void initWebView(int leftResId, int middleResId, int... rightRedIs) {
        // The view is created and configured first, because initView receives it as the page
        // content along with the title resources.
        createWebView();
        initView(leftResId, middleResId, webView, rightRedIs);
    }

    /**
     * 创建WebView并初始化界面
     *
     * @param leftResId    左边的图标
     * @param middletitle  中间的文字
     * @param rightRedIs   右边的图标
     */
    protected void initWebView(int leftResId, String middletitle, int... rightRedIs) {
        createWebView();
        initView(leftResId, middletitle, webView, rightRedIs);
    }

    /**
     * 设置标题
     *
     * @param title
     */
    protected void setTitle(String title) {
        // String overload; the chrome client calls it with each page title, so the middle title
        // follows the loaded page.
        resetTitleMiddleMenu(title);
    }

    /**
     * 拦截请求
     *
     * @param request
     */
    protected void interceptRequest(WebResourceRequest request) {

    }

    /**
     * 重写Url方法
     *
     * @param url
     */
    protected boolean overrideUrlLoading(String url) {
        // Returning true tells WebView the app took the URL itself; only the http and https branch
        // sets false so the view loads the page.
        boolean res = true;
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme.equals("mailto")) {
            GoloIntentManager.startEmail(this, uri);
        } else if (url.startsWith("https://mapi.alipay.com/gateway.do")) {
            // Gateway URLs are parsed as an intent URI and started with the browsable category and
            // no explicit component, so only apps accepting browsable intents can take it; any
            // parse or start failure is shown as a toast.
            try {
                Intent intent = Intent.parseUri(url,
                        Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                startActivity(intent);
            } catch (Exception e) {
                Utils.showToast(this, e.toString());
            }
        } else if (!"tel".equals(scheme)
                && ("http".equals(scheme) || "https".equals(scheme))) {

            // Hides the loading view before the web view continues with the page.
            dismissLoadView();
            res = false;
        } else {
            // Any other scheme, tel included, goes to the URI helper and never loads inside the
            // web view.
            GoloIntentManager.startUri(this, uri);
        }
        return res;
    }

    /**
     * 加载页面
     *
     * @param url
     */
    protected void loadUrl(String url) {
        loadUrl(url, null);
    }

    /**
     * 加载页面
     *
     * @param url
     */
    protected void loadUrl(String url, Map<String, String> extraHeaders) {
        // Requires createWebView to have run; otherwise a NullPointerException with a hint is
        // thrown.
        if (webView != null) {
            this.extraHeaders = extraHeaders;
            this.url = url;
            // An empty header map is treated like null and uses the single-argument load.
            if (extraHeaders == null || extraHeaders.isEmpty()) {
                webView.loadUrl(url);
            } else {
                webView.loadUrl(url, extraHeaders);
                // Headers are dropped after use, so a retry from onReceivedError reloads url
                // without them.
                this.extraHeaders = null;
            }

        } else {
            throw new NullPointerException("webview is not initiallization, please first invoke initWebView");
        }
    }

    protected void loadHtmlText(String baseUrl, String html) {
        // Loads HTML text as UTF-8, with baseUrl resolving relative links; the null history URL
        // makes the platform use about:blank.
        webView.loadDataWithBaseURL(baseUrl, html, "text/html", "utf-8", null);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the web history; only when there is none does the key reach
        // BaseActivity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 释放内存
     *
     */
    private void releaseAllWebViewCallback() {
        try {
            // Reflection sets a static callback field of the platform's internal BrowserFrame
            // class to null; where that class or field does not exist, the caught exceptions make
            // this a no-op.
            Field sConfigCallback = Class.forName("android.webkit.BrowserFrame").getDeclaredField("sConfigCallback");
            if (sConfigCallback != null) {
                sConfigCallback.setAccessible(true);
                sConfigCallback.set(null, null);
            }
        } catch (NoSuchFieldException e) {
        } catch (ClassNotFoundException e) {
        } catch (IllegalAccessException e) {
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown only happens if initWebView ran: the view is hidden, stripped of child views
        // and destroyed before the static callback is cleared.
        if (webView != null) {
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
            webView.destroy();
            releaseAllWebViewCallback();
        }
    }

    // Protected so subclasses can reach the client built in createWebView; null until then.
    protected WebViewClient webViewClient;

    private class MyWebViewClient extends WebViewClient {
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            L.d(TAG, "shouldInterceptRequest", "request=" + request);
            // WebView calls this off the UI thread, so interceptRequest overrides run there too;
            // returning the default response lets the request proceed normally.
            interceptRequest(request);
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            L.d(TAG, "shouldOverrideUrlLoading", "url=" + url);
            // Records the URL before deciding, so a later retry targets the page being opened.
            BaseWithWebViewActivity.this.url = url;
            return overrideUrlLoading(url);
        }


        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // 默认处理：证书错误时取消加载
            super.onReceivedSslError(view, handler, error);

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            L.d(TAG, "onReceivedError", "error=" + errorCode + " description=" + description + " failingUrl=" + failingUrl);
            // Replaces the page with a no-data view whose text is the error code, a colon and the
            // description; its button reloads the stored url.
            loadFail(new NodataView(BaseWithWebViewActivity.this).msg(errorCode + ":" + description).btnMsg(getString(R.string.again_try_click), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadUrl(url, extraHeaders);
                }
            }).getRootView());
        }
    }


    private class MyWebViewChromeClient extends WebChromeClient {
        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            L.d(TAG, "onProgressChanged", "newProgress=" + newProgress);
            // Passes progress (0 to 100) to ProgressWebView so its bar tracks loading.
            webView.refresh(newProgress);
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            L.d(TAG, "onGeolocationPermissionsShowPrompt", "origin=" + origin);
            // Asks the user for each origin: OK grants location, while Cancel or dismissing denies
            // it; the false third argument means the choice is not remembered.
            new AlertDialog.Builder(BaseWithWebViewActivity.this)
                    .setMessage(origin + " 请求获取您的位置信息")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            L.d(TAG, "onReceivedTitle", "title=" + title);
            // Each received page title replaces the title bar text through setTitle.
            setTitle(title);

        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            L.d(TAG, "onJsAlert", "url=" + url + " message" + message + " result=" + result);
            // Confirms alert() at once and returns true, so no platform dialog appears and the
            // page script continues.
            result.confirm();
            return true;
        }

    }

}
