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
        // 拦截按键事件，并关闭当前页面。
        activity.finish();
        // Every key, on both down and up, finishes the page. The event is reported as handled and
        // not passed on.
        return true;
    }
}
