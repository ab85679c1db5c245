/*
 * Opens TargetUrlActivity on a URL given as the intent's data and runs SdkTestCase's shared
 * web-page script against its window.
 */
package cn.m4399.ad.advert.action;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.m4399.ad.SdkTestCase;

public class TargetUrlActivityTest extends SdkTestCase {

    @Test
    public void loadsUrlShowsErrorsRetriesAndClosesOnKey() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TargetUrlActivity.class)
                .setData(Uri.parse("http://localhost:9/page"));
        TargetUrlActivity activity = Robolectric.buildActivity(TargetUrlActivity.class, intent).setup().get();
        // isFinishing serves as the closed check, so Back must finish the activity.
        checkWebPage(activity.getWindow().getDecorView(), "http://localhost:9/page", activity::isFinishing);
    }
}
