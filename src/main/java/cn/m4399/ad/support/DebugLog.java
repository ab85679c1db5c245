/*
 * Logs a String.format-built message at error level under one fixed tag.
 */
package cn.m4399.ad.support;

import android.util.Log;

public class DebugLog {

    private static final String TAG = "m4399ad";

    public static void e(String format, Object... args) {
        Log.e(TAG, String.format(format, args));
    }
}
