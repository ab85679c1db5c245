/*
 * Plays a game's side of the bridge. It sets the activity, starts init through the message API,
 * then loads a reward video and prints isReady and the result of show. Finally it idles the main
 * looper, so the queued callbacks reach UnityPlayer and are printed.
 */
package cn.m4399.ad.unity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Example, not a test: does a Unity game's part and no more, and prints the messages Unity would
 * get. Run it with {@code mvn -q test -Dtest=UnityGameExample}.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {

    @Test
    public void run() {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        AdApiM.init("example-app");
        AdRewardVideoApiM video = new AdRewardVideoApiM();
        video.load("example-pos");
        System.out.println("isReady: " + video.isReady());
        System.out.println("show: " + video.show());
        // Without this idle, none of the queued UnitySendMessage lines would be printed.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
