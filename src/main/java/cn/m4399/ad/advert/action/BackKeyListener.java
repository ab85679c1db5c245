/*
 * Consumes every back-key event on the web view, so the view never handles it itself. The activity
 * finishes only when the key is released.
 */
package cn.m4399.ad.advert.action;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {

    final TargetUrlActivity activity;

    BackKeyListener(TargetUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Other keys return false and are handled normally by the view.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // 拦截返回键，并在抬起时关闭当前页面。
        if (event.getAction() == KeyEvent.ACTION_UP) {
            activity.finish();
        }
        return true;
    }
}
