/*
 * Relays reward-video events to an optional listener on the main thread. Every method follows one
 * pattern: skip if there is no listener, otherwise post a Runnable to a main-looper Handler that
 * calls the same method with the same arguments and prints any Throwable. Posting makes delivery
 * asynchronous, so a call here returns before the listener runs, and events posted in order reach
 * the listener in that order.
 */
package cn.m4399.ad.unity;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class OnAdRewardVideoListenerProxy implements OnAdRewardVideoListener {

    /**
     * Main-looper handler, so SDK callbacks from any thread end up on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * May be null; each method checks it before posting.
     */
    private final OnAdRewardVideoListener mOnAdRewardVideoListener;

    public OnAdRewardVideoListenerProxy(@Nullable OnAdRewardVideoListener onAdRewardVideoListener) {
        this.mOnAdRewardVideoListener = onAdRewardVideoListener;
    }

    @Override
    public void onError(@NonNull final String msg) {
        // The check happens at call time; the field is final, so it cannot change before the
        // Runnable runs.
        if (null != mOnAdRewardVideoListener) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Catching Throwable keeps a failing listener from crashing the main thread's
                    // message loop.
                    try {
                        mOnAdRewardVideoListener.onError(msg);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onLoaded(@NonNull final String posId) {
        if (null != mOnAdRewardVideoListener) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mOnAdRewardVideoListener.onLoaded(posId);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onShow(@NonNull final String posId) {
        if (null != mOnAdRewardVideoListener) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mOnAdRewardVideoListener.onShow(posId);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onFailed(@NonNull final String posId, @NonNull final String msg) {
        if (null != mOnAdRewardVideoListener) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mOnAdRewardVideoListener.onFailed(posId, msg);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onClicked(@NonNull final String posId) {
        if (null != mOnAdRewardVideoListener) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mOnAdRewardVideoListener.onClicked(posId);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onClosed(@NonNull final String posId) {
        if (null != mOnAdRewardVideoListener) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mOnAdRewardVideoListener.onClosed(posId);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onComplete(@NonNull final String posId) {
        if (null != mOnAdRewardVideoListener) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mOnAdRewardVideoListener.onComplete(posId);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
