/*
 * Fades an activity's content view in and out with ViewPropertyAnimator. enter starts it fully
 * transparent and reports the fade's end to a listener; exit fades it to transparent and then
 * finishes the activity.
 */
package cn.m4399.ad.support.transition;

import android.animation.Animator;
import android.app.Activity;
import android.view.View;

/**
 * 页面内容的进场与退场动画。
 */
public class Transitions {

    /**
     * 进场动画的时长，单位为毫秒。
     */
    public static final long ENTER_DURATION = 300L;

    /**
     * 页面内容淡入，结束时通知 listener。
     */
    public static void enter(Activity activity, TransitionListener listener) {
        View content = activity.findViewById(android.R.id.content);
        // Alpha is zeroed first so the content does not show fully before the fade starts.
        content.setAlpha(0f);
        content.animate().alpha(1f).setDuration(ENTER_DURATION).setListener(listener);
    }

    /**
     * 页面内容在 duration 毫秒内淡出，然后关闭页面。
     */
    public static void exit(final Activity activity, long duration) {
        activity.findViewById(android.R.id.content).animate().alpha(0f).setDuration(duration)
                .setListener(new TransitionListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        activity.finish();
                    }
                });
    }
}
