/*
 * Shows a titled dialog holding a webview that loads the URL given to setUrl. onCreate builds the
 * views and starts the first load with a UrlLoadCallbackImpl. When that callback reports an error,
 * it stores the failing URL and calls showNetworkError, which hides the webview and shows a
 * tappable error panel. Tapping the panel hides it and reloads the stored URL with the same
 * callback. setUrl must be called before the first show, since onCreate runs then and loads url.
 */
package cn.m4399.ad.support.webview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.m4399.ad.R;
import cn.m4399.ad.support.ConnectivityCheck;

/**
 * Dialog hosting a simple webview, with an error page shown when loading fails.
 */
public class SimpleWebviewDialog extends Dialog {
    private final String title;
    private AlWebView webView;
    /**
     * Package-visible so the load callback can overwrite it with the URL that failed; a retry then
     * reloads that one.
     */
    String url;
    private UrlLoadCallback loadCallback;

    public SimpleWebviewDialog(@NonNull Context context, String title) {
        super(context, R.style.m4399ad_Dialog_NoTitleBar);
        this.title = title;
    }

    /**
     * Sets the page that the dialog loads when it is shown.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void show() {
        // Set before super.show() so the slide animation is in place when the window appears.
        if (null != getWindow()) {
            getWindow().setWindowAnimations(R.style.m4399ad_Anim_Slide);
        }

        super.show();
    }

    /**
     * Must run after onCreate, since webView is null until then.
     */
    void showNetworkError(String errorMsg) {
        webView.setVisibility(View.GONE);
        ImageView networkErrorImage = this.findViewById(R.id.m4399sdk_support_iv_network_error);
        TextView networkErrorText = this.findViewById(R.id.m4399sdk_support_tv_network_error);

        // The icon tells the two failures apart: with a network available the fault is shown as a
        // server error, otherwise as a network error.
        if (ConnectivityCheck.isNetworkAvailable()) {
            networkErrorImage.setImageResource(R.drawable.m4399sdk_support_ic_server_error);
        }
        else {
            networkErrorImage.setImageResource(R.drawable.m4399sdk_support_ic_network_error);

        }

        networkErrorText.setText(errorMsg);

        RelativeLayout networkErrorLayout = this.findViewById(R.id.m4399sdk_support_ripple_network_error);
        networkErrorLayout.setVisibility(View.VISIBLE);
        networkErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel hides itself and the webview returns before the reload, so a second
                // failure can show the panel again.
                hideNetworkError(v);
                webView.load(url, loadCallback);
            }
        });
    }

    private void hideNetworkError(View networkErrorLayout) {
        webView.setVisibility(View.VISIBLE);
        networkErrorLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m4399ad_dialog_simple_webview);
        ((TextView) findViewById(R.id.m4399ad_id_tv_dialog_title)).setText(title);
        webView = findViewById(R.id.m4399sdk_support_web_view);
        loadCallback = new UrlLoadCallbackImpl(this);
        webView.setOnKeyListener(new DismissOnKeyListener(this));
        webView.load(url, loadCallback);
    }
}
