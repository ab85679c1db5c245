/*
 * Wraps one rewarded-video ad for a Unity host. load builds the ad for a position id from
 * UnityContext's activity, isReady and show act on it, and release frees it. The ad object is the
 * only state: load replaces it, and release sets it to null, so isReady and show report false
 * until the next load. Every SDK event is logged and forwarded through an
 * OnAdRewardVideoListenerProxy, which delivers on the main thread.
 */
package cn.m4399.ad.unity;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.m4399.unity.UnityContext;

import com.mob4399.adunion.AdUnionRewardVideo;
import com.mob4399.adunion.listener.OnAuRewardVideoAdListener;

public class AdRewardVideoApi {

    /**
     * Built once in the constructor and reused across loads; it tolerates a null listener.
     */
    private final OnAdRewardVideoListenerProxy mOnAdRewardVideoListenerProxy;
    private AdUnionRewardVideo mAdUnionRewardVideo;

    public AdRewardVideoApi(@Nullable OnAdRewardVideoListener listener) {
        mOnAdRewardVideoListenerProxy = new OnAdRewardVideoListenerProxy(listener);
    }

    /**
     * Each call releases the ad object held before and builds a new one for posId; every callback
     * carries posId so one listener can serve several positions.
     */
    public void load(@NonNull final String posId) {
        Activity activity = UnityContext.getActivity();
        if (null != activity) {
            // Releasing before building keeps at most one ad alive; with no activity, the previous
            // ad is kept.
            release();
            mAdUnionRewardVideo = new AdUnionRewardVideo(activity, posId, new OnAuRewardVideoAdListener() {

                @Override
                public void onVideoAdLoaded() {
                    UnityContext.log("AdRewardVideoApi onVideoAdLoaded");
                    mOnAdRewardVideoListenerProxy.onLoaded(posId);
                }

                @Override
                public void onVideoAdShow() {
                    UnityContext.log("AdRewardVideoApi onVideoAdShow");
                    mOnAdRewardVideoListenerProxy.onShow(posId);
                }

                @Override
                public void onVideoAdFailed(String msg) {
                    UnityContext.log("AdRewardVideoApi onVideoAdFailed");
                    // Appending "" turns a null msg into "null", so onFailed never gets null from
                    // here.
                    mOnAdRewardVideoListenerProxy.onFailed(posId, msg + "");
                }

                @Override
                public void onVideoAdClicked() {
                    UnityContext.log("AdRewardVideoApi onVideoAdClicked");
                    mOnAdRewardVideoListenerProxy.onClicked(posId);
                }

                @Override
                public void onVideoAdClosed() {
                    UnityContext.log("AdRewardVideoApi onVideoAdClosed");
                    mOnAdRewardVideoListenerProxy.onClosed(posId);
                }

                @Override
                public void onVideoAdComplete() {
                    UnityContext.log("AdRewardVideoApi onVideoAdComplete");
                    mOnAdRewardVideoListenerProxy.onComplete(posId);
                }
            });
        } else {
            // This path reports through onError, which carries no posId.
            mOnAdRewardVideoListenerProxy.onError("error:activity is null");
        }
    }

    public boolean isReady() {
        // False when no ad is loaded or it was released.
        return null != mAdUnionRewardVideo && mAdUnionRewardVideo.isReady();
    }

    /**
     * Returns whether show was passed to the ad; false means nothing is loaded or it is not ready.
     */
    public boolean show() {
        if (isReady()) {
            mAdUnionRewardVideo.show();
            return true;
        } else {
            return false;
        }
    }

    public void release() {
        if (null != mAdUnionRewardVideo) {
            mAdUnionRewardVideo.release();
            mAdUnionRewardVideo = null;
        }
    }
}
