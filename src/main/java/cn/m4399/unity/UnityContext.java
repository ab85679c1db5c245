/*
 * Thin static wrappers over UnityPlayer: the activity Unity currently runs in, a debug log under a
 * fixed tag, and UnitySendMessage, which calls the named method on the named GameObject with a
 * string argument.
 */
package cn.m4399.unity;

import android.app.Activity;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

/**
 * The Unity player as the bridge sees it: its current activity, its messages and a log.
 */
public class UnityContext {

    private static final String TAG = "UnityContext";

    public static Activity getActivity() {
        return UnityPlayer.currentActivity;
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void sendMessage(String gameObject, String method, String message) {
        UnityPlayer.UnitySendMessage(gameObject, method, message);
    }
}
