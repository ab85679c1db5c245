/*
 * Reward-video API whose events all go to Unity as messages through one sender shared by every
 * instance.
 */
package cn.m4399.ad.unity;

public class AdRewardVideoApiM extends AdRewardVideoApi {

    private final static AdRewardVideoApiMessageSender AD_REWARD_VIDEO_API_MESSAGE_SENDER = new AdRewardVideoApiMessageSender();

    public AdRewardVideoApiM() {
        super(AD_REWARD_VIDEO_API_MESSAGE_SENDER);
    }
}
