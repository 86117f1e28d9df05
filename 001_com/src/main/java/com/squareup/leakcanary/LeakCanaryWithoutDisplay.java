package com.squareup.leakcanary;

import android.content.Context;

public final class LeakCanaryWithoutDisplay {

    /**
     * Private with no setter in this class, so it stays null.
     */
    private static LeakCanaryCallBack sLeakCanaryCallBack = null;

    /**
     * Always returns null; this variant does not create a builder.
     */
    public static AndroidRefWatcherBuilderWithoutDisplay refWatcher(Context context) {
        return null;
    }

    /**
     * Does nothing in this variant.
     */
    public static void unableDisplayLeakActivity(Context context) {
    }

    /**
     * Always reports that LeakCanary is not running in the heap analyzer process.
     */
    public static boolean isInAnalyzerProcess(Context context) {
        return false;
    }

    private LeakCanaryWithoutDisplay() {
        // Blocks instantiation, including through reflection.
        throw new AssertionError();
    }

    public static LeakCanaryCallBack getLeakCanaryCallBack() {
        return sLeakCanaryCallBack;
    }

    public interface LeakCanaryCallBack {
        void onAnalysisResult(String leakInfo);
    }
}
