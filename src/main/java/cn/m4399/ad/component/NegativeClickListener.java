/*
 * Handles the negative button tap: dismisses the dialog, then reports BUTTON_NEUTRAL to the
 * listener the dialog holds.
 */
package cn.m4399.ad.component;

import android.content.DialogInterface;
import android.view.View;

/**
 * Click event on negative button.
 */
class NegativeClickListener implements View.OnClickListener {
    final NetworkConfirmDialog dialog;

    NegativeClickListener(NetworkConfirmDialog networkConfirmDialog) {
        dialog = networkConfirmDialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first stops further network-driven callbacks.
        dialog.dismiss();
        dialog.listener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
    }
}
