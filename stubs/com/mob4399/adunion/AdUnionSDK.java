package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.OnAuInitListener;

/**
 * Stand-in for the ad union SDK, an ad service that is not rebuilt here: init succeeds for any
 * app id but an empty one.
 */
public class AdUnionSDK {

    public static void init(Activity activity, String appId, OnAuInitListener listener) {
        if (appId == null || appId.isEmpty()) {
            listener.onFailed("appId is empty");
        } else {
            listener.onSucceed();
        }
    }
}
