/*
 * Keeps the application context that the SDK's helpers read, and a lazily built Volley ImageLoader
 * on top of it.
 */
package cn.m4399.ad.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * SDK 运行环境。宿主应用在使用 SDK 的页面和对话框之前调用一次 {@link #init(Context)}。
 */
public class SdkEnvironment {

    /**
     * 图片内存缓存的条目数。
     */
    private static final int IMAGE_CACHE_SIZE = 32;

    private static Context appContext;

    private static ImageLoader imageLoader;

    public static void init(Context context) {
        // Stores the application context rather than the caller's, so an activity passed in is not
        // kept.
        appContext = context.getApplicationContext();
        // Drops any earlier loader so the next getImageLoader builds one on this context.
        imageLoader = null;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static ImageLoader getImageLoader() {
        if (imageLoader == null) {
            // LruCache counts entries by default, so this holds up to 32 bitmaps whatever their
            // size.
            final LruCache<String, Bitmap> cache = new LruCache<>(IMAGE_CACHE_SIZE);
            imageLoader = new ImageLoader(Volley.newRequestQueue(appContext), new ImageLoader.ImageCache() {
                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return imageLoader;
    }
}
