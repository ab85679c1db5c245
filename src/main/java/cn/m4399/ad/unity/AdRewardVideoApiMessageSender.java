/*
 * Turns reward-video events into Unity messages to the object named
 * AdRewardVideoApiMessageReceiver. Each method builds a JSON object and sends it as the message
 * argument, using the event's name with a capital first letter as the method name. The
 * per-position events carry only "posId", onFailed adds "msg", and onError carries only "msg".
 * putOpt leaves out null values, and a JSONException is printed without stopping the send.
 */
package cn.m4399.ad.unity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.m4399.unity.UnityContext;

import org.json.JSONException;
import org.json.JSONObject;

public class AdRewardVideoApiMessageSender implements OnAdRewardVideoListener {

    private final static String AD_REWARD_VIDEO_API_MESSAGE_RECEIVER_OBJECT_NAME = "AdRewardVideoApiMessageReceiver";

    @Override
    public void onError(@Nullable String msg) {
        JSONObject params = new JSONObject();
        try {
            params.putOpt("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnityContext.sendMessage(AD_REWARD_VIDEO_API_MESSAGE_RECEIVER_OBJECT_NAME, "OnError", params.toString());
    }

    @Override
    public void onLoaded(@NonNull String posId) {
        JSONObject params = new JSONObject();
        try {
            // A null posId would give {} here; the same shape repeats in each per-position event
            // below.
            params.putOpt("posId", posId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The message is sent after the try block, so it still goes out with whatever params holds
        // if putOpt failed.
        UnityContext.sendMessage(AD_REWARD_VIDEO_API_MESSAGE_RECEIVER_OBJECT_NAME, "OnLoaded", params.toString());
    }

    @Override
    public void onShow(@NonNull String posId) {
        JSONObject params = new JSONObject();
        try {
            params.putOpt("posId", posId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnityContext.sendMessage(AD_REWARD_VIDEO_API_MESSAGE_RECEIVER_OBJECT_NAME, "OnShow", params.toString());
    }

    @Override
    public void onFailed(@NonNull String posId, @Nullable String msg) {
        JSONObject params = new JSONObject();
        try {
            params.putOpt("posId", posId);
            // Both keys share one object, giving the receiver {"posId":..., "msg":...}.
            params.putOpt("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnityContext.sendMessage(AD_REWARD_VIDEO_API_MESSAGE_RECEIVER_OBJECT_NAME, "OnFailed", params.toString());
    }

    @Override
    public void onClicked(@NonNull String posId) {
        JSONObject params = new JSONObject();
        try {
            params.putOpt("posId", posId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnityContext.sendMessage(AD_REWARD_VIDEO_API_MESSAGE_RECEIVER_OBJECT_NAME, "OnClicked", params.toString());

    }

    @Override
    public void onClosed(@NonNull String posId) {
        JSONObject params = new JSONObject();
        try {
            params.putOpt("posId", posId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnityContext.sendMessage(AD_REWARD_VIDEO_API_MESSAGE_RECEIVER_OBJECT_NAME, "OnClosed", params.toString());
    }

    @Override
    public void onComplete(@NonNull String posId) {
        JSONObject params = new JSONObject();
        try {
            params.putOpt("posId", posId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Completion and closing arrive as two separate messages, in whatever order the SDK fires
        // them.
        UnityContext.sendMessage(AD_REWARD_VIDEO_API_MESSAGE_RECEIVER_OBJECT_NAME, "OnComplete", params.toString());
    }
}
