package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for Unity's player, which hosts the game and is not rebuilt here: it holds the current
 * activity and prints each message that would go to a game object.
 */
public class UnityPlayer {

    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        // This stub only prints the call; Unity instead delivers the message to that method on the
        // named game object.
        System.out.println("UnitySendMessage " + gameObject + " " + method + " " + message);
    }
}
