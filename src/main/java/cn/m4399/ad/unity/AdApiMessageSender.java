/*
 * Turns init results into Unity messages to the object named AdApiMessageReceiver: OnInitSucceed
 * with an empty JSON object, OnInitFailed with the message under "msg".
 */
package cn.m4399.ad.unity;

import androidx.annotation.Nullable;

import cn.m4399.unity.UnityContext;

import org.json.JSONException;
import org.json.JSONObject;

public class AdApiMessageSender implements OnAdInitListener {

    private final static String AD_API_MESSAGE_RECEIVER_OBJECT_NAME = "AdApiMessageReceiver";

    @Override
    public void onInitSucceed() {
        UnityContext.sendMessage(AD_API_MESSAGE_RECEIVER_OBJECT_NAME, "OnInitSucceed", "{}");
    }

    @Override
    public void onInitFailed(@Nullable String msg) {
        JSONObject params = new JSONObject();
        try {
            // putOpt skips a null value, so a null msg sends {}; the message is still sent if the
            // JSON step throws.
            params.putOpt("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnityContext.sendMessage(AD_API_MESSAGE_RECEIVER_OBJECT_NAME, "OnInitFailed", params.toString());
    }
}
