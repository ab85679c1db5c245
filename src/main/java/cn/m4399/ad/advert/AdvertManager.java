/*
 * Process-wide holder for the advert being shown. The host sets the material and the listener, the
 * video page reads the material, and release drops the material.
 */
package cn.m4399.ad.advert;

import cn.m4399.ad.ad4399.video.VideoMaterial4399;
import cn.m4399.ad.api.AdListener;

/**
 * 持有正在展示的广告及其监听者。宿主在打开视频页之前交给它广告物料。
 */
public class AdvertManager {

    /**
     * Created eagerly with the class, so every caller shares this one instance and its state.
     */
    private static final AdvertManager INSTANCE = new AdvertManager();

    private VideoMaterial4399 material;

    private AdListener adListener;

    public static AdvertManager getInstance() {
        return INSTANCE;
    }

    public VideoMaterial4399 getMaterial() {
        return material;
    }

    public void setMaterial(VideoMaterial4399 material) {
        this.material = material;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * 放开当前的广告。
     */
    public void release() {
        material = null;
    }
}
