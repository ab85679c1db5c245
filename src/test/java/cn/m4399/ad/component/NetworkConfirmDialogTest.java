/*
 * Tests NetworkConfirmDialog.confirm on a plain Robolectric activity. When connected it answers at
 * once without a dialog. Offline it shows a dialog, and either a button or a connection that
 * returns while the activity is resumed answers the listener. Every answer is recorded with the
 * dialog it came from.
 */
package cn.m4399.ad.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import cn.m4399.ad.R;
import cn.m4399.ad.SdkTestCase;

public class NetworkConfirmDialogTest extends SdkTestCase {

    private final List<Integer> results = new ArrayList<>();
    private final List<DialogInterface> dialogs = new ArrayList<>();
    private ActivityController<Activity> controller;

    /**
     * Records each answer; the assertion shows the dialog is already dismissed, or absent, by the
     * time the listener runs.
     */
    private final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            assertTrue(dialog == null || !((Dialog) dialog).isShowing());
            dialogs.add(dialog);
            results.add(which);
        }
    };

    @Before
    public void startActivity() {
        controller = Robolectric.buildActivity(Activity.class).setup();
    }

    private Dialog confirmOffline() {
        setOnline(false);
        // The two string ids label the positive and negative buttons, in that order.
        NetworkConfirmDialog.confirm(controller.get(), new int[]{android.R.string.ok, android.R.string.cancel}, listener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private Button button(Dialog dialog, int id) {
        return (Button) dialog.findViewById(id);
    }

    private void broadcastConnectivity() {
        // Sends the connectivity broadcast the dialog listens for, then idles so the receiver runs
        // on the main looper.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(10);
    }

    @Test
    public void confirmsAtOnceWhenConnected() {
        setOnline(true);
        NetworkConfirmDialog.confirm(controller.get(), new int[]{android.R.string.ok, android.R.string.cancel}, listener);
        // No dialog is shown; the answer comes with a null dialog and BUTTON_POSITIVE.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(dialogs.get(0));
        assertEquals(DialogInterface.BUTTON_POSITIVE, (int) results.get(0));
    }

    @Test
    public void offlineShowsLabelledDialogThatBackCannotCancel() {
        Dialog dialog = confirmOffline();
        assertEquals("OK", button(dialog, R.id.m4399ad_id_btn_positive).getText().toString());
        assertEquals("Cancel", button(dialog, R.id.m4399ad_id_btn_negative).getText().toString());
        // Back must leave the dialog showing, so only a button or the network can answer.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        button(dialog, R.id.m4399ad_id_btn_positive).performClick();
        assertFalse(dialog.isShowing());
        assertSame(dialog, dialogs.get(0));
        assertEquals(DialogInterface.BUTTON_POSITIVE, (int) results.get(0));
    }

    @Test
    public void negativeButtonReportsNeutral() {
        Dialog dialog = confirmOffline();
        button(dialog, R.id.m4399ad_id_btn_negative).performClick();
        assertFalse(dialog.isShowing());
        // A listener that switches on BUTTON_NEGATIVE would never see this button.
        assertEquals(DialogInterface.BUTTON_NEUTRAL, (int) results.get(0));
    }

    @Test
    public void connectionReturningConfirmsOnceOnlyWhileResumedAndUnregisters() {
        Application app = RuntimeEnvironment.getApplication();
        // Reads the application's private callback list so the test can count registrations.
        List<?> callbacks = ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks");
        int callbacksBefore = callbacks.size();
        Dialog dialog = confirmOffline();
        // Showing the dialog registers exactly one lifecycle callback and one receiver.
        assertEquals(callbacksBefore + 1, callbacks.size());
        assertEquals(1, shadowOf(app).getRegisteredReceivers().size());

        controller.pause();
        setOnline(true);
        broadcastConnectivity();
        // While the activity is paused, a returning connection neither answers nor dismisses.
        assertTrue(dialog.isShowing());
        assertTrue(results.isEmpty());

        controller.resume();
        broadcastConnectivity();
        // After resuming, the next broadcast dismisses the dialog and answers once with
        // BUTTON_POSITIVE, and both registrations are then removed.
        assertFalse(dialog.isShowing());
        assertEquals(1, results.size());
        assertEquals(DialogInterface.BUTTON_POSITIVE, (int) results.get(0));
        assertEquals(callbacksBefore, callbacks.size());
        assertTrue(shadowOf(app).getRegisteredReceivers().isEmpty());
    }
}
