/*
 * Empty AnimatorListener adapter; Transitions.exit subclasses it anonymously to finish the
 * activity when the fade ends.
 */
package cn.m4399.ad.support.transition;

import android.animation.Animator;

/**
 * 页面转场动画的监听，子类只覆盖需要的回调。
 */
public class TransitionListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
