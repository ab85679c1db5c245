package cn.m4399.ad.api;

/**
 * 广告事件的监听者，由宿主交给 {@link cn.m4399.ad.advert.AdvertManager}。
 */
public interface AdListener {
}
