/*
 * Receives the failing URL and the WebView's error description for one failed load.
 */
package cn.m4399.ad.support.webview;

/**
 * {@link AlWebView} 加载页面失败时的回调。
 */
public interface UrlLoadCallback {

    void onLoadError(String failingUrl, String errorMessage);
}
