/*
 * Init entry point for callers that want results sent as Unity messages through one shared
 * AdApiMessageSender.
 */
package cn.m4399.ad.unity;

import androidx.annotation.NonNull;

public class AdApiM {

    private final static AdApiMessageSender AD_API_MESSAGE_SENDER = new AdApiMessageSender();

    public static void init(@NonNull String appId) {
        AdApi.init(appId, AD_API_MESSAGE_SENDER);
    }

}
