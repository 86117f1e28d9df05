package com.tencent.ads.plugin;

import android.content.Context;

import com.tencent.adcore.utility.AdCoreUtils;

import java.lang.reflect.Constructor;

public class MraidAdViewFactory {
    /**
     * Loaded by name, so this code compiles without a direct reference to the class.
     */
    private static final String mraidClassName = "com.tencent.ads.mraid.MraidAdView";
    
    /**
     * Returns null if the class, its (Context, RichMediaAdView, boolean) constructor or the
     * construction fails, after reporting through AdCoreUtils.unignoreableException. Boolean.TYPE
     * matches only a primitive boolean parameter.
     */
    public static BaseMraidAdView createMraidAdView(Context context, RichMediaAdView richMediaAdView, boolean adReportupAvailable) {
        BaseMraidAdView mraidAdView = null;
        try {
            Class<?> mraidClass = Class.forName(mraidClassName);
            
            Class<?>[] paramsType = {Context.class, RichMediaAdView.class, Boolean.TYPE};
            Constructor<?> constructor = mraidClass.getConstructor(paramsType);
            
            Object[] paramsValue = {context, richMediaAdView, adReportupAvailable};
            mraidAdView = (BaseMraidAdView) constructor.newInstance(paramsValue);
        } catch (Exception e) {
            AdCoreUtils.unignoreableException("createMraidAdView failed!", e);
        }
        return mraidAdView;
    }

}
