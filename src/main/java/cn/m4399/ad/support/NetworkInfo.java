/*
 * Answers network questions from the system's active network, fetched afresh on each call through
 * the application context that SdkEnvironment.init stores.
 */
package cn.m4399.ad.support;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 * 当前活动网络的状态，取自系统的 {@link ConnectivityManager}。
 */
public class NetworkInfo {

    private static android.net.NetworkInfo activeNetwork() {
        ConnectivityManager manager = (ConnectivityManager) SdkEnvironment.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when there is no active network; both public methods check for that.
        return manager.getActiveNetworkInfo();
    }

    public static boolean isConnected() {
        android.net.NetworkInfo network = activeNetwork();
        return network != null && network.isConnected();
    }

    /**
     * @return 活动网络的类型名（如 WIFI、MOBILE），没有活动网络时为 NONE。
     */
    public static String getNetworkType() {
        android.net.NetworkInfo network = activeNetwork();
        return network == null ? "NONE" : network.getTypeName();
    }
}
