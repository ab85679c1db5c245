/*
 * Reports webview load failures to its dialog: records the failing URL so a retry reloads it, then
 * shows the error panel with the message.
 */
package cn.m4399.ad.support.webview;

/**
 * Processing webview loading failed, call back.
 */
class UrlLoadCallbackImpl implements UrlLoadCallback {
    final SimpleWebviewDialog dialog;

    UrlLoadCallbackImpl(SimpleWebviewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onLoadError(String url, String errorMsg) {
        dialog.url = url;
        dialog.showNetworkError(errorMsg);
    }
}
