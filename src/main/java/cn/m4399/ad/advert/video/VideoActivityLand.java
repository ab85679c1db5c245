/*
 * Hosts a VideoFragment in the video container and ties the advert manager to this activity:
 * finishing clears its listener and releases it. Back presses go to the first fragment first.
 */
package cn.m4399.ad.advert.video;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import cn.m4399.ad.R;
import cn.m4399.ad.advert.AdvertManager;
import cn.m4399.ad.component.BackPressAwareFragment;

public class VideoActivityLand extends FragmentActivity {

    private AdvertManager getAdvert() {
        return AdvertManager.getInstance();
    }

    @Override
    public void finish() {
        super.finish();
        // The listener is cleared and the manager released on each call to this finish.
        getAdvert().setAdListener(null);
        getAdvert().release();
    }

    @Override
    public void onBackPressed() {
        // 当前 Fragment 已处理返回键时，不再关闭页面。
        Fragment fragment = getSupportFragmentManager().getFragments().get(0);
        // If the first fragment is back-press aware and reports that it consumed the press, the
        // activity stays open. Otherwise the default back handling runs.
        if (fragment instanceof BackPressAwareFragment && ((BackPressAwareFragment) fragment).consumeBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m4399ad_activity_video);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.m4399ad_id_fl_video_container, new VideoFragment()).commit();
    }
}
