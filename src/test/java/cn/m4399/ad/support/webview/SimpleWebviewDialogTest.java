/*
 * Opens a titled web dialog over a Robolectric activity and checks that it is showing with the
 * slide window animation and the given title. It then hands the dialog's view tree and URL to
 * checkWebPage from SdkTestCase.
 */
package cn.m4399.ad.support.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.m4399.ad.R;
import cn.m4399.ad.SdkTestCase;

public class SimpleWebviewDialogTest extends SdkTestCase {

    @Test
    public void slidesInWithTitleLoadsPageShowsErrorsAndDismissesOnKey() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SimpleWebviewDialog dialog = new SimpleWebviewDialog(activity, "Terms");
        dialog.setUrl("http://localhost:9/terms");
        dialog.show();
        assertTrue(dialog.isShowing());
        assertEquals(R.style.m4399ad_Anim_Slide, dialog.getWindow().getAttributes().windowAnimations);
        assertEquals("Terms", ((TextView) dialog.findViewById(R.id.m4399ad_id_tv_dialog_title)).getText().toString());

        // The lambda returns true once the dialog has stopped showing, which lets checkWebPage
        // tell when the dialog is gone.
        checkWebPage(dialog.getWindow().getDecorView(), "http://localhost:9/terms", () -> !dialog.isShowing());
    }
}
