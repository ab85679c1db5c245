/*
 * Handles web load failures: it stores the failing URL for the retry tap, then shows the error
 * panel with the message.
 */
package cn.m4399.ad.advert.action;

import cn.m4399.ad.support.webview.UrlLoadCallback;

class LoadCallback implements UrlLoadCallback {

    final TargetUrlActivity activity;

    LoadCallback(TargetUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadError(String failingUrl, String errorMessage) {
        activity.currentUrl = failingUrl;
        TargetUrlActivity.showError(activity, errorMessage);
    }
}
