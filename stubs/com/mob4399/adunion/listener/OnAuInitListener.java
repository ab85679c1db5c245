package com.mob4399.adunion.listener;

/**
 * Stand-in for the ad union SDK's init listener.
 */
public interface OnAuInitListener {

    void onSucceed();

    void onFailed(String msg);
}
