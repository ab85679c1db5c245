/*
 * Drives GameDetailsActivity through Robolectric with material from SdkTestCase, passed as a
 * Serializable intent extra. The tests check binding after the enter fade, the size and
 * download-count formats, the screenshot strip and gallery, the order of Back and the close
 * button, and that the material survives Java serialization.
 */
package cn.m4399.ad.ad4399.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import cn.m4399.ad.R;
import cn.m4399.ad.SdkTestCase;
import cn.m4399.ad.advert.action.TargetApk;

public class GameDetailsActivityTest extends SdkTestCase {

    private GameDetailsActivity activity;

    /**
     * Only creates the activity, so a test can look at it before the later lifecycle steps run.
     */
    private ActivityController<GameDetailsActivity> create(VideoMaterial4399 material) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailsActivity.class)
                .putExtra(GameDetailsActivity.EXTRA_MATERIAL, material);
        ActivityController<GameDetailsActivity> controller = Robolectric.buildActivity(GameDetailsActivity.class, intent).create();
        activity = controller.get();
        return controller;
    }

    private void start(VideoMaterial4399 material) {
        create(material).start().postCreate(null).resume().visible();
        // 400 ms covers the 300 ms enter transition, after which the page has bound its content.
        idle(400);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private ViewGroup thumbnails() {
        return (ViewGroup) activity.findViewById(R.id.m4399ad_id_ll_target_screenshot_container);
    }

    private boolean galleryShowing() {
        return activity.findViewById(R.id.m4399ad_id_fl_target_screenshot_container).getVisibility() == View.VISIBLE;
    }

    @Test
    public void bindsActionAndDetailsAfterEnterTransition() throws Exception {
        ActivityController<GameDetailsActivity> controller = create(material(3, 25000));
        View action = activity.findViewById(R.id.m4399ad_id_btn_ad_action);
        // Before the enter transition, the action button is invisible and the name is empty:
        // binding waits for the transition.
        assertEquals(View.INVISIBLE, action.getVisibility());
        assertEquals("", text(R.id.m4399ad_id_tv_target_name));
        controller.start().postCreate(null).resume().visible();
        idle(400);

        assertTrue(action.isShown());
        assertEquals("下载", text(R.id.m4399ad_id_btn_ad_action));
        assertEquals("Game", text(R.id.m4399ad_id_tv_target_name));
        // The description's <b> tags are dropped from the shown text.
        assertEquals("Fun game", text(R.id.m4399ad_id_tv_target_desc));
        // 2621440 bytes ÷ 1048576 gives 2.5, shown as 2.5MB.
        assertEquals("2.5MB", text(R.id.m4399ad_id_tv_target_apk_size));
        // 25000 downloads ÷ 10000 gives 2.5, shown in units of 万.
        assertEquals("2.5万次下载", text(R.id.m4399ad_id_tv_target_download_amount));
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.m4399ad_id_ll_target_labels_container)).getChildCount());
        assertEquals(3, thumbnails().getChildCount());

        // The click must queue one download with the APK URL and the game name as title, matching
        // what VideoMaterial4399.onAdAction builds.
        action.performClick();
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(0));
        assertEquals("http://localhost:9/game.apk", request.getUri().toString());
        assertEquals("Game", request.getTitle());
    }

    @Test
    public void showsDownloadCountAsIsBelowTenThousand() throws Exception {
        start(material(1, 9999));
        // Below 10000 the count is shown unscaled, so 9999 stays 9999.
        assertEquals("9999次下载", text(R.id.m4399ad_id_tv_target_download_amount));
    }

    @Test
    public void hidesScreenshotStripWithoutScreenshots() throws Exception {
        start(material(0, 1));
        // With no screenshots the whole strip is gone, not just empty.
        assertEquals(View.GONE, thumbnails().getVisibility());
    }

    @Test
    public void galleryPagesThroughAllScreenshotsAndClosesOnTap() throws Exception {
        start(material(7, 1));
        // The strip shows at most 5 thumbnails out of 7, but the gallery pages through all 7.
        assertEquals(5, thumbnails().getChildCount());

        thumbnails().getChildAt(2).performClick();
        // Advances 300 ms so posted work from the click runs before the gallery is checked.
        idle(300);
        ViewPager gallery = (ViewPager) activity.findViewById(R.id.m4399ad_id_target_screenshot_gallery);
        assertTrue(galleryShowing());
        assertEquals(7, gallery.getAdapter().getCount());
        assertEquals(2, gallery.getCurrentItem());
        // The indicator is one-based: page index 2 reads 3/7, and index 6 reads 7/7 below.
        assertEquals("3/7", text(R.id.m4399ad_id_target_screenshot_indicator));

        gallery.setCurrentItem(6);
        idle(300);
        assertEquals("7/7", text(R.id.m4399ad_id_target_screenshot_indicator));

        // Tapping a gallery page closes the gallery.
        gallery.getChildAt(0).performClick();
        assertFalse(galleryShowing());
    }

    @Test
    public void backClosesGalleryFirstThenLeavesAfterExitTransition() throws Exception {
        start(material(2, 1));
        thumbnails().getChildAt(0).performClick();

        // With the gallery open, Back only closes the gallery and the page stays.
        activity.onBackPressed();
        assertFalse(galleryShowing());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.m4399ad_id_close_page_or_dialog).performClick();
        // The close button hides the detail content at once but finishes only after the exit fade;
        // 200 ms of idling lets the fade end.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.m4399ad_id_ll_detail_content).getVisibility());
        assertFalse(activity.isFinishing());
        idle(200);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void materialSurvivesSerialization() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // A full write-and-read round trip; the copy's arrays and numbers must equal the
        // originals.
        new ObjectOutputStream(bytes).writeObject(material(2, 1));
        VideoMaterial4399 copy = (VideoMaterial4399) new ObjectInputStream(
                new ByteArrayInputStream(bytes.toByteArray())).readObject();

        TargetApk apk = copy.getAdAction();
        // Index 1 checks that element order survives, not only the first element.
        assertEquals("http://localhost:9/shot1.png", apk.getScreenShots().getString(1));
        assertEquals("Online", apk.getLabels().getString(1));
        assertEquals(2621440L, apk.getSizeInByte());
    }
}
