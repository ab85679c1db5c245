/*
 * Runs the detail page's deferred setup when the enter transition ends. bindActions wires the
 * close and action buttons first, then bindDetails fills in the game information.
 */
package cn.m4399.ad.ad4399.video;

import android.animation.Animator;

import cn.m4399.ad.support.transition.TransitionListener;

class TransitionEndListener extends TransitionListener {

    final GameDetailsActivity activity;

    TransitionEndListener(GameDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * 进场动画结束后，把次要信息加载进来。
     *
     * @param animation 动画对象。
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        // 绑定事件。
        activity.bindActions();
        // 绑定详情信息。
        activity.bindDetails();
    }
}
