/*
 * Static helpers for network and screen state. The network checks read the active network through
 * NetworkInfo, and isLandscape reads the context's current configuration.
 */
package cn.m4399.ad.support;

import android.content.Context;
import android.content.res.Configuration;

public class ConnectivityCheck {

    public static boolean isNetworkAvailable() {
        return NetworkInfo.isConnected();
    }

    public static boolean isOffline() {
        return !isNetworkAvailable();
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
