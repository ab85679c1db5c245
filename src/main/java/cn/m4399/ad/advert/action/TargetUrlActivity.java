/*
 * Shows an ad link in an embedded web view. onCreate loads the Intent's data string with a
 * LoadCallback, and a BackKeyListener finishes the page on back. On a load error, the callback
 * stores the failing URL in currentUrl and calls showError. That replaces the web view with an
 * error panel, and tapping the panel restores the web view and reloads currentUrl.
 */
package cn.m4399.ad.advert.action;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.m4399.ad.R;
import cn.m4399.ad.support.ConnectivityCheck;
import cn.m4399.ad.support.webview.AlWebView;
import cn.m4399.ad.support.webview.UrlLoadCallback;

/**
 * 显示广告链接的内嵌 Activity。
 */
public class TargetUrlActivity extends FragmentActivity {

    /**
     * 封装好的 {@code WebView}。
     */
    private AlWebView webView;

    /**
     * 加载失败、需要重新加载的页面地址。
     */
    String currentUrl;

    /**
     * 供同包的回调显示错误页面。
     */
    static void showError(TargetUrlActivity activity, String errorMessage) {
        activity.showNetworkError(errorMessage);
    }

    private void showNetworkError(String errorMessage) {

        webView.setVisibility(View.GONE);

        ImageView errorImg = findViewById(R.id.m4399sdk_support_iv_network_error);
        TextView errorText = findViewById(R.id.m4399sdk_support_tv_network_error);

        // The icon reflects connectivity at the moment of the error: the network icon when
        // offline, the server icon otherwise.
        if (ConnectivityCheck.isOffline()) {
            errorImg.setImageResource(R.drawable.m4399sdk_support_ic_network_error);
        } else {
            errorImg.setImageResource(R.drawable.m4399sdk_support_ic_server_error);
        }
        errorText.setText(errorMessage);

        RelativeLayout errorWrapper = findViewById(R.id.m4399sdk_support_ripple_network_error);
        errorWrapper.setVisibility(View.VISIBLE);
        errorWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideErrorView(v);
                // The retry reuses the same callback, so another failure updates currentUrl and
                // shows the panel again.
                webView.load(currentUrl, loadCallback);
            }
        });
    }

    private void hideErrorView(View wrapper) {
        webView.setVisibility(View.VISIBLE);
        wrapper.setVisibility(View.GONE);
    }

    private UrlLoadCallback loadCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m4399sdk_support_webview);
        webView = findViewById(R.id.m4399sdk_support_web_view);
        // The callback is created before the first load, because both the initial load and every
        // retry pass it.
        loadCallback = new LoadCallback(this);
        webView.setOnKeyListener(new BackKeyListener(this));
        webView.load(getIntent().getDataString(), loadCallback);
    }
}
