/*
 * Holds a video advert's video URL and its download action, both read from the advert's JSON. When
 * the user acts on the advert, it queues the game's APK with the system DownloadManager. It is
 * Serializable, so it can travel in an Intent extra.
 */
package cn.m4399.ad.ad4399.video;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import org.json.JSONObject;

import java.io.Serializable;

import cn.m4399.ad.advert.action.TargetApk;

/**
 * 视频广告的物料：视频地址和广告行为，取自广告的 JSON。
 */
public class VideoMaterial4399 implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String videoUrl;
    private final TargetApk adAction;

    public VideoMaterial4399(JSONObject json) {
        videoUrl = json.optString("video_url");
        // The action object must be present, because TargetApk reads its fields directly from what
        // optJSONObject returns.
        adAction = new TargetApk(json.optJSONObject("action"));
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public TargetApk getAdAction() {
        return adAction;
    }

    /**
     * 执行广告行为：用系统的 DownloadManager 以游戏名称下载游戏安装包。
     */
    public void onAdAction(Activity activity) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(adAction.getApkUrl()));
        request.setTitle(adAction.getAppName());
        ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}
