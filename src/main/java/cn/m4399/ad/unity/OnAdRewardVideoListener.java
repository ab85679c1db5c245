package cn.m4399.ad.unity;

import androidx.annotation.NonNull;

public interface OnAdRewardVideoListener {

    /**
     * For failures before an ad object exists; it carries no posId, unlike the other callbacks.
     */
    void onError(@NonNull String msg);

    void onLoaded(@NonNull String posId);

    void onShow(@NonNull String posId);

    void onFailed(@NonNull String posId, @NonNull String msg);

    void onClicked(@NonNull String posId);

    void onClosed(@NonNull String posId);

    void onComplete(@NonNull String posId);
}
