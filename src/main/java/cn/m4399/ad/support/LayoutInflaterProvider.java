/*
 * Gives an inflater on the application context, so SdkEnvironment.init must run first.
 */
package cn.m4399.ad.support;

import android.view.LayoutInflater;

public class LayoutInflaterProvider {

    public static LayoutInflater getInflater() {
        return LayoutInflater.from(SdkEnvironment.getAppContext());
    }
}
