/*
 * Process-wide store of unpacked Lottie compositions keyed by string and shared by all managers;
 * the map is created on the first put, and reads before then return null.
 */
package com.tencent.portfolio.shdynamic.widget.lottie;

import com.airbnb.lottie.LottieComposition;

import java.util.concurrent.ConcurrentHashMap;

public class LottieCompositionCacheManager {
    public static volatile ConcurrentHashMap<String, LottieComposition> cache;

    public static LottieComposition getComposition(String key) {
        if (cache != null) {
            return cache.get(key);
        }
        return null;
    }

    public static void putComposition(String key, LottieComposition composition) {
        // Double-checked locking on the volatile field means concurrent first puts create only one
        // map. A null key or composition makes ConcurrentHashMap throw.
        if (cache == null) {
            synchronized (LottieCompositionCacheManager.class) {
                if (cache == null) {
                    cache = new ConcurrentHashMap<>();
                }
            }
        }
        cache.put(key, composition);
    }
}
