/*
 * Builds a Resources object from the given asset manager, display metrics and configuration,
 * returning null instead of throwing when the constructor fails.
 */
package com.tencent.portfolio.resource;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Resource创建类
 *
 */
public class ResourceFactory {
    public static Resources createResources(AssetManager assetManager, DisplayMetrics metrics,
                                            Configuration config) {
        Resources real = null;
        try {
            real = new Resources(assetManager, metrics, config);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return real;
    }
}
