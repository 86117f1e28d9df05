/*
 * Holds process-wide static settings for custom patching: an on/off flag plus the class names of a
 * custom diff patcher and a custom dex optimizer, which the patch code reads through the getters.
 */
package com.tencent.tinker.lib.tinker;

import com.tencent.tinker.loader.shareutil.ShareTinkerLog;

/**
 * 设置自定义合成补丁、处理dex的代码
 */
public class ExtendTinker {
    private static final String TAG              = "Tinker.ExtendTinker";
    private static       boolean sExtendEnable   = false;
    private static       String  sCustomDiffPatcher;
    private static       String  sCustomDexOptimizer;


    /**
     * Each call replaces all three values together, so passing null for a name clears any earlier
     * setting.
     */
    public static void enableExtend(boolean enable, String customDiffPatcher, String customDexOptimizer) {
        ShareTinkerLog.i(TAG, "enableExtend enable=" + enable + " customDiffPatcher=" + customDiffPatcher + " customDexOptimizer=" + customDexOptimizer);
        sExtendEnable = enable;
        sCustomDiffPatcher = customDiffPatcher;
        sCustomDexOptimizer = customDexOptimizer;
    }

    public static boolean isExtendEnable() {
        return sExtendEnable;
    }

    public static String getCustomDiffPatcher() {
        return sCustomDiffPatcher;
    }

    public static String getCustomDexOptimizer() {
        return sCustomDexOptimizer;
    }
}
