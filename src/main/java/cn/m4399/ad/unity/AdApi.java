/*
 * Initializes the ad union SDK for a Unity host, using the activity that UnityContext supplies.
 * Success and failure go through an OnAdInitListenerProxy, which posts them to the main thread and
 * skips them when no listener was given. With no activity, init fails at once with a fixed
 * message.
 */
package cn.m4399.ad.unity;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.m4399.unity.UnityContext;

import com.mob4399.adunion.AdUnionSDK;
import com.mob4399.adunion.listener.OnAuInitListener;

public class AdApi {

    public static void init(@NonNull String appId, @Nullable final OnAdInitListener listener) {
        Activity activity = UnityContext.getActivity();
        // The proxy is built even for a null listener, so the calls below need no null checks.
        final OnAdInitListenerProxy onAdInitListenerProxy = new OnAdInitListenerProxy(listener);
        if (null != activity) {
            AdUnionSDK.init(activity, appId, new OnAuInitListener() {
                @Override
                public void onSucceed() {
                    UnityContext.log("AdApi onSucceed");
                    onAdInitListenerProxy.onInitSucceed();
                }

                @Override
                public void onFailed(String msg) {
                    UnityContext.log(String.format("AdApi onFailed:%s", msg));
                    onAdInitListenerProxy.onInitFailed(msg);
                }
            });
        } else {
            UnityContext.log("init:activity is null");
            onAdInitListenerProxy.onInitFailed("init:activity is null");
        }
    }

}
