/*
 * Plays the current advert's video as soon as its view is made. It swallows Back until playback
 * completes, after which Back goes to the activity.
 */
package cn.m4399.ad.advert.video;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import cn.m4399.ad.advert.AdvertManager;
import cn.m4399.ad.component.BackPressAwareFragment;

/**
 * 播放 {@link AdvertManager} 所持广告的视频。视频播完之前，返回键由它处理。
 */
public class VideoFragment extends BackPressAwareFragment {

    /**
     * Set only by the completion listener and never reset, so once playback ends Back always
     * passes through for this fragment instance.
     */
    private boolean completed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        VideoView videoView = new VideoView(inflater.getContext());
        // AdvertManager must already hold a material when this view is created, or getMaterial
        // gives null here.
        videoView.setVideoURI(Uri.parse(AdvertManager.getInstance().getMaterial().getVideoUrl()));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                completed = true;
            }
        });
        videoView.start();
        return videoView;
    }

    @Override
    public boolean consumeBackPressed() {
        return !completed;
    }
}
