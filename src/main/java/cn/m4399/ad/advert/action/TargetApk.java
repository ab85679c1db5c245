/*
 * Reads a download action's texts, sizes, counts and image lists from the advert's action JSON.
 * The details page and the download request read them back through getters. Every field is final
 * and set once in the constructor.
 */
package cn.m4399.ad.advert.action;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;

import cn.m4399.ad.support.serialize.SerializableJSONArray;

/**
 * 下载游戏安装包的广告行为，内容取自广告 JSON 的 action 对象。
 */
public class TargetApk implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String actionText;
    private final String apkUrl;
    private final String iconUrl;
    private final String appName;
    private final String longDesc;
    private final long sizeInByte;
    private final long amountDownload;
    private final SerializableJSONArray labels;
    private final SerializableJSONArray screenShots;

    public TargetApk(JSONObject json) {
        actionText = json.optString("action_text");
        apkUrl = json.optString("apk_url");
        iconUrl = json.optString("icon_url");
        appName = json.optString("app_name");
        longDesc = json.optString("long_desc");
        // optLong gives 0 when the key is missing, so a missing size or download count reads as
        // zero.
        sizeInByte = json.optLong("size_in_byte");
        amountDownload = json.optLong("amount_download");
        // The arrays are wrapped because org.json's JSONArray is not Serializable. A missing array
        // yields an empty wrapper rather than null.
        labels = new SerializableJSONArray(json.optJSONArray("labels"));
        screenShots = new SerializableJSONArray(json.optJSONArray("screenshots"));
    }

    public String getActionText() {
        return actionText;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getLongDesc() {
        return longDesc;
    }

    public long getSizeInByte() {
        return sizeInByte;
    }

    public long getAmountDownload() {
        return amountDownload;
    }

    /**
     * Typed as a plain JSONArray, while getScreenShots returns the serializable type; both return
     * the stored array itself.
     */
    public JSONArray getLabels() {
        return labels;
    }

    public SerializableJSONArray getScreenShots() {
        return screenShots;
    }
}
