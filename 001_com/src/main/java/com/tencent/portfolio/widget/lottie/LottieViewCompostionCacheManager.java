/*
 * Holds a process-wide map from URL to parsed Lottie composition. The map is created lazily on the
 * first put and dropped entirely by clearLottieCompositionCache. Reads and puts copy the volatile
 * field into a local first, so a concurrent clear that nulls it cannot cause a null dereference
 * partway through a call.
 */
package com.tencent.portfolio.widget.lottie;

import com.airbnb.lottie.LottieComposition;

import java.util.concurrent.ConcurrentHashMap;

public class LottieViewCompostionCacheManager {
    public static volatile ConcurrentHashMap<String, LottieComposition> lottieCompositionCache;
    public static LottieComposition getLottieCompositionCache(String url){
        ConcurrentHashMap<String, LottieComposition> cache = lottieCompositionCache;
        if (cache != null){
            return  cache.get(url);
        }
        return  null;
    }

    public static void putLottieCompositionCache(String url,LottieComposition composition){
        ConcurrentHashMap<String, LottieComposition> cache = lottieCompositionCache;
        if (cache == null){
            synchronized (LottieViewCompostionCacheManager.class){
                // Re-read under the lock so that two racing first puts share one map instead of
                // each installing its own.
                cache = lottieCompositionCache;
                if (cache == null){
                    cache = new ConcurrentHashMap<>();
                    lottieCompositionCache = cache;
                }
            }
        }
        cache.put(url,composition);
    }

    public static void clearLottieCompositionCache(){
        if(lottieCompositionCache!=null) {
            lottieCompositionCache.clear();
        }
        lottieCompositionCache = null;
    }
}
