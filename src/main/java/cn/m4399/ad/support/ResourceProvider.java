/*
 * Gives the application's Resources; SdkEnvironment.init must have run first.
 */
package cn.m4399.ad.support;

import android.content.res.Resources;

public class ResourceProvider {

    public static Resources getResources() {
        return SdkEnvironment.getAppContext().getResources();
    }
}
