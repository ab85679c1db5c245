package cn.m4399.ad.support.webview;

import android.view.KeyEvent;
import android.view.View;

class DismissOnKeyListener implements View.OnKeyListener {
    final SimpleWebviewDialog dialog;

    DismissOnKeyListener(SimpleWebviewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Any key event, down or up, dismisses the dialog; returning true consumes it.
        dialog.dismiss();
        return true;
    }
}
