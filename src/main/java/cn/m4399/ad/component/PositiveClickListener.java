/*
 * Handles the positive button tap: dismisses the dialog, then reports BUTTON_POSITIVE to the
 * dialog's listener, the same value sent when the network comes back.
 */
package cn.m4399.ad.component;

import android.content.DialogInterface;
import android.view.View;

/**
 * Click event on positive button.
 */
class PositiveClickListener implements View.OnClickListener {
    final NetworkConfirmDialog dialog;

    PositiveClickListener(NetworkConfirmDialog networkConfirmDialog) {
        dialog = networkConfirmDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
