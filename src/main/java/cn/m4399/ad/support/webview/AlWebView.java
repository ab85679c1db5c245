/*
 * WebView whose load installs a fresh WebViewClient, which forwards main-frame load errors to a
 * UrlLoadCallback, and then starts the load.
 */
package cn.m4399.ad.support.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 加载页面并报告加载失败的 {@link WebView}。
 */
public class AlWebView extends WebView {

    public AlWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 加载 url；页面加载失败时以失败的地址和错误描述回调 callback。
     */
    public void load(String url, final UrlLoadCallback callback) {
        // Each load replaces the previous client, so only the latest callback receives errors.
        setWebViewClient(new WebViewClient() {
            // Called for main-frame errors on every API level.
            @Override
            @SuppressWarnings("deprecation")
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                callback.onLoadError(failingUrl, description);
            }
        });
        // The client is in place before loading starts, so errors from this load reach the
        // callback.
        loadUrl(url);
    }
}
