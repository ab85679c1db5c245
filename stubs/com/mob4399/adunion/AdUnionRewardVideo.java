package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.OnAuRewardVideoAdListener;

/**
 * Stand-in for the ad union SDK's reward video, an ad service that is not rebuilt here: a video
 * for any position id but an empty one is loaded at once and ready; showing it plays it through.
 */
public class AdUnionRewardVideo {

    private final OnAuRewardVideoAdListener listener;
    private boolean ready;

    public AdUnionRewardVideo(Activity activity, String posId, OnAuRewardVideoAdListener listener) {
        this.listener = listener;
        if (posId == null || posId.isEmpty()) {
            listener.onVideoAdFailed("posId is empty");
        } else {
            ready = true;
            listener.onVideoAdLoaded();
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        ready = false;
        listener.onVideoAdShow();
        listener.onVideoAdComplete();
        listener.onVideoAdClosed();
    }

    public void release() {
        ready = false;
    }
}
