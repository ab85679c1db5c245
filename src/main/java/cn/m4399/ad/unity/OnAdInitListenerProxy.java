/*
 * Relays init results to an optional listener on the main thread. Each call posts a Runnable to a
 * main-looper Handler, so the wrapped listener never runs on the caller's thread, and any
 * Throwable it throws is printed rather than passed back. With a null listener every call does
 * nothing.
 */
package cn.m4399.ad.unity;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class OnAdInitListenerProxy implements OnAdInitListener {

    /**
     * Built on the main looper so the proxy can be created from any thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final OnAdInitListener mOnAdInitListener;

    public OnAdInitListenerProxy(@Nullable OnAdInitListener onAdInitListener) {
        this.mOnAdInitListener = onAdInitListener;
    }

    @Override
    public void onInitSucceed() {
        if (null != mOnAdInitListener) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mOnAdInitListener.onInitSucceed();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onInitFailed(@NonNull final String msg) {
        if (null != mOnAdInitListener) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mOnAdInitListener.onInitFailed(msg);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
