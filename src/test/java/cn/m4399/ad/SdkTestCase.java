/*
 * Base for Robolectric tests of the SDK's pages and dialogs; each test starts with SdkEnvironment
 * initialised on the test application. Helpers switch the shadow network between connected Wi-Fi
 * and none, and advance the main looper's clock so posted work and animations run. They also build
 * advert material from JSON and run one shared script against any page built on the SDK's web
 * view.
 */
package cn.m4399.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.m4399.ad.ad4399.video.VideoMaterial4399;
import cn.m4399.ad.support.SdkEnvironment;
import cn.m4399.ad.support.webview.AlWebView;

/**
 * Hands the SDK its context as a host app does, and holds what the page and dialog tests share.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestCase {

    @Before
    public void initSdk() {
        // Runs before each test, so the SDK's helpers always have a context; it also resets the
        // cached image loader.
        SdkEnvironment.init(RuntimeEnvironment.getApplication());
    }

    protected static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline sets no active network at all, which NetworkInfo.isConnected reads as false and
        // getNetworkType reports as NONE.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, android.net.NetworkInfo.State.CONNECTED) : null);
    }

    protected static void idle(long millis) {
        // Runs every main-looper task due within millis of simulated time, which is how tests let
        // transitions and delayed posts finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * An advert as its JSON comes: a game APK with the given screenshot count and download count.
     */
    protected static VideoMaterial4399 material(int screenshots, long downloads) throws Exception {
        JSONArray shots = new JSONArray();
        for (int i = 0; i < screenshots; ++i) {
            shots.put("http://localhost:9/shot" + i + ".png");
        }
        // The long_desc markup lets the details test check that tags are dropped. 2621440 bytes is
        // 2.5 × 1048576, which the details page shows as 2.5MB.
        JSONObject action = new JSONObject()
                .put("action_text", "下载")
                .put("apk_url", "http://localhost:9/game.apk")
                .put("icon_url", "http://localhost:9/icon.png")
                .put("app_name", "Game")
                .put("long_desc", "<b>Fun</b> game")
                .put("size_in_byte", 2621440L)
                .put("amount_download", downloads)
                .put("labels", new JSONArray().put("RPG").put("Online"))
                .put("screenshots", shots);
        // The result holds video_url next to the action object, the shape VideoMaterial4399 reads.
        return new VideoMaterial4399(new JSONObject()
                .put("video_url", "http://localhost:9/video.mp4").put("action", action));
    }

    /**
     * Checks a page in the SDK's web view under root: it loaded pageUrl; a failed load shows the
     * network icon offline and the server icon online, with the message; a tap on the error view
     * hides it and loads the failing URL again. Another key on the web view is passed on and
     * leaves the page open; Back closes it.
     */
    @SuppressWarnings("deprecation")
    protected static void checkWebPage(View root, String pageUrl, BooleanSupplier closed) {
        AlWebView webView = (AlWebView) root.findViewById(R.id.m4399sdk_support_web_view);
        View error = root.findViewById(R.id.m4399sdk_support_ripple_network_error);
        ImageView icon = (ImageView) root.findViewById(R.id.m4399sdk_support_iv_network_error);
        TextView text = (TextView) root.findViewById(R.id.m4399sdk_support_tv_network_error);
        // The page must have loaded the expected URL, with the error view hidden, before any error
        // is simulated.
        assertEquals(pageUrl, shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.GONE, error.getVisibility());

        setOnline(false);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Errors go straight to the client the page installed; being offline at that moment
        // selects the network icon.
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", "http://localhost:9/a");
        assertEquals(View.GONE, webView.getVisibility());
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(R.drawable.m4399sdk_support_ic_network_error, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("offline", text.getText().toString());

        setOnline(true);
        // With the network back, a second error selects the server icon and replaces the message.
        client.onReceivedError(webView, WebViewClient.ERROR_CONNECT, "refused", "http://localhost:9/b");
        assertEquals(R.drawable.m4399sdk_support_ic_server_error, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("refused", text.getText().toString());

        error.performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, webView.getVisibility());
        // The retry loads the URL of the last failure, /b, not the page's first URL.
        assertEquals("http://localhost:9/b", shadowOf(webView).getLastLoadedUrl());

        // Robolectric's WebView does not hand keys on to View's dispatch, as Android's does.
        View.OnKeyListener keys = ReflectionHelpers.getField(
                ReflectionHelpers.getField(webView, "mListenerInfo"), "mOnKeyListener");
        // Volume-up comes first: it must not be consumed or close the page, so the closed check
        // before Back still passes. Back must be consumed and close the page, which is checked
        // after the loop.
        for (int keyCode : new int[] {KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_BACK}) {
            assertFalse(closed.getAsBoolean());
            boolean consumed = keys.onKey(webView, keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
            // The key-up follows the down as in a real press; only the down event's result is
            // checked.
            keys.onKey(webView, keyCode, new KeyEvent(KeyEvent.ACTION_UP, keyCode));
            assertEquals(keyCode == KeyEvent.KEYCODE_BACK, consumed);
        }
        assertTrue(closed.getAsBoolean());
    }
}
