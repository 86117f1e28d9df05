/*
 * Builds a Resources object from a given asset manager, display metrics and configuration, and
 * returns null instead of throwing when construction fails.
 */
package com.tencent.portfolio.skin.utils;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ResourcesCompat
{
    public static Resources createResources(AssetManager assets, DisplayMetrics metrics, Configuration config)
    {
        try {
            return new Resources(assets, metrics, config);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
