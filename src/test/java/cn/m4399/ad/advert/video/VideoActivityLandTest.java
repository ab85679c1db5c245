/*
 * Checks that the landscape video activity plays the video of the advert held by AdvertManager,
 * keeps Back until playback completes, and leaves the manager empty once finished.
 */
package cn.m4399.ad.advert.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import cn.m4399.ad.SdkTestCase;
import cn.m4399.ad.advert.AdvertManager;
import cn.m4399.ad.api.AdListener;

public class VideoActivityLandTest extends SdkTestCase {

    @Test
    public void playsAdvertVideoAndKeepsBackUntilItFinishes() throws Exception {
        AdvertManager manager = AdvertManager.getInstance();
        // The material and listener must be in the manager before the activity starts, since the
        // fragment reads the material when creating its view.
        manager.setMaterial(material(0, 1));
        manager.setAdListener(new AdListener() {
        });
        VideoActivityLand activity = Robolectric.buildActivity(VideoActivityLand.class).setup().get();
        // Read from the activity's PackageManager entry, so this checks the declared orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).screenOrientation);

        VideoFragment fragment = (VideoFragment) activity.getSupportFragmentManager().getFragments().get(0);
        ShadowVideoView video = shadowOf((VideoView) fragment.getView());
        assertEquals("http://localhost:9/video.mp4", video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // Before completion, Back is swallowed and the material is still held.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals("http://localhost:9/video.mp4", manager.getMaterial().getVideoUrl());

        // Calls the fragment's completion listener directly to mark playback finished.
        video.getOnCompletionListener().onCompletion(null);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Robolectric's Back marks the page finishing without the finish() that Android's ends in.
        activity.finish();
        // After finishing, both the material and the listener field must be null. The listener is
        // read by reflection because the manager has no getter for it.
        assertNull(manager.getMaterial());
        assertNull(ReflectionHelpers.getField(manager, "adListener"));
    }
}
