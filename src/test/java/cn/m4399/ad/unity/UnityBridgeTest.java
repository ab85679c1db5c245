/*
 * Drives the Unity bridge's listener APIs (AdApi, AdRewardVideoApi) and message APIs (AdApiM,
 * AdRewardVideoApiM) against UnityPlayer and the ad union SDK classes. startUnity gives
 * UnityPlayer a live activity before every test, and stopUnity clears it and restores standard
 * output. Listener results are gathered in events through Recorder. Message results are read from
 * captured standard output, where UnityPlayer prints each UnitySendMessage call. Results are
 * queued on the main looper, so every test idles it before checking.
 */
package cn.m4399.ad.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Calls the bridge as a Unity script does, with the stand-in player and ad union SDK behind it.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityBridgeTest {

    /**
     * Callbacks from every Recorder in a test, in the order they arrive; a test that calls init
     * twice clears the list between checks.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Everything printed during a test, including the UnitySendMessage lines.
     */
    private final ByteArrayOutputStream unityMessages = new ByteArrayOutputStream();
    /**
     * The original System.out, put back in stopUnity so that output after the test is not
     * captured.
     */
    private PrintStream out;

    /**
     * Records each callback as "name:args" with the main thread check.
     */
    private class Recorder implements OnAdInitListener, OnAdRewardVideoListener {
        private void add(String event) {
            // Fails the test if a callback runs off the main thread, so each bridge must deliver
            // its results on the main looper.
            assertEquals(Looper.getMainLooper(), Looper.myLooper());
            events.add(event);
        }

        public void onInitSucceed() { add("initSucceed"); }
        public void onInitFailed(String msg) { add("initFailed:" + msg); }
        public void onError(String msg) { add("error:" + msg); }
        public void onLoaded(String posId) { add("loaded:" + posId); }
        public void onShow(String posId) { add("show:" + posId); }
        public void onFailed(String posId, String msg) { add("failed:" + posId + ":" + msg); }
        public void onClicked(String posId) { add("clicked:" + posId); }
        public void onClosed(String posId) { add("closed:" + posId); }
        public void onComplete(String posId) { add("complete:" + posId); }
    }

    @Before
    public void startUnity() {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        out = System.out;
        // Autoflush is on, so each println is in unityMessages as soon as it is printed.
        System.setOut(new PrintStream(unityMessages, true));
    }

    @After
    public void stopUnity() {
        System.setOut(out);
        UnityPlayer.currentActivity = null;
    }

    private List<String> delivered() {
        // Checking for an empty list before idling proves that results are posted rather than
        // delivered inside the call that caused them.
        assertTrue("results wait for the main looper", events.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        return events;
    }

    private void assertSent(String... messages) {
        for (String message : messages) {
            // Matching is by substring, so message order and other output are ignored, and a
            // failure shows everything that was captured.
            assertTrue(unityMessages.toString(), unityMessages.toString().contains("UnitySendMessage " + message));
        }
    }

    @Test
    public void initReportsResultOnMainThread() {
        AdApi.init("app-1", new Recorder());
        assertEquals(Arrays.asList("initSucceed"), delivered());

        events.clear();
        // An empty app id reaches AdUnionSDK.init, which fails with "appId is empty".
        AdApi.init("", new Recorder());
        assertEquals(Arrays.asList("initFailed:appId is empty"), delivered());
    }

    @Test
    public void initWithoutActivityFailsWithoutSdkAndNullListenerDropsResults() {
        // A null listener must not throw when the success is delivered.
        AdApi.init("app-1", null);
        // With no activity, the bridge fails before reaching the SDK and uses its own message.
        UnityPlayer.currentActivity = null;
        AdApi.init("app-1", new Recorder());
        assertEquals(Arrays.asList("initFailed:init:activity is null"), delivered());
    }

    @Test
    public void initMessagesGoToReceiverObject() {
        AdApiM.init("app-1");
        AdApiM.init("");
        shadowOf(Looper.getMainLooper()).idle();
        assertSent("AdApiMessageReceiver OnInitSucceed {}",
                "AdApiMessageReceiver OnInitFailed {\"msg\":\"appId is empty\"}");
    }

    @Test
    public void rewardVideoLoadsShowsAndReleases() {
        AdRewardVideoApi api = new AdRewardVideoApi(new Recorder());
        assertFalse(api.isReady());
        assertFalse(api.show());

        api.load("pos-1");
        assertTrue(api.isReady());
        assertTrue(api.show());
        // Showing plays the whole video and clears ready, so a second show returns false.
        assertFalse(api.isReady());
        assertFalse(api.show());
        // One load and one show give four callbacks: loaded, then show, complete and closed, in
        // the order AdUnionRewardVideo.show calls them.
        assertEquals(Arrays.asList("loaded:pos-1", "show:pos-1", "complete:pos-1", "closed:pos-1"), delivered());

        api.load("pos-2");
        // Releasing twice must not throw and must leave the video not ready.
        api.release();
        api.release();
        assertFalse(api.isReady());
    }

    @Test
    public void rewardVideoFailuresCarryPosIdOrActivityError() {
        AdRewardVideoApi api = new AdRewardVideoApi(new Recorder());
        api.load("");
        assertFalse(api.isReady());
        UnityPlayer.currentActivity = null;
        api.load("pos-1");
        // The empty position id sits between the colons. The activity error arrives through
        // onError with a message that already starts with "error:", so Recorder's prefix appears
        // twice.
        assertEquals(Arrays.asList("failed::posId is empty", "error:error:activity is null"), delivered());
    }

    @Test
    public void rewardVideoMessagesGoToReceiverObject() {
        AdRewardVideoApiM api = new AdRewardVideoApiM();
        api.load("pos-1");
        api.show();
        api.load("");
        UnityPlayer.currentActivity = null;
        // The missing activity goes to OnError with only msg, while the empty id went to OnFailed
        // with both posId and msg.
        api.load("pos-1");
        shadowOf(Looper.getMainLooper()).idle();
        String receiver = "AdRewardVideoApiMessageReceiver ";
        assertSent(receiver + "OnLoaded {\"posId\":\"pos-1\"}", receiver + "OnShow {\"posId\":\"pos-1\"}",
                receiver + "OnComplete {\"posId\":\"pos-1\"}", receiver + "OnClosed {\"posId\":\"pos-1\"}",
                receiver + "OnFailed {\"posId\":\"\",\"msg\":\"posId is empty\"}",
                receiver + "OnError {\"msg\":\"error:activity is null\"}");
    }
}
