/*
 * Optimizes a collection of dex files one at a time and reports whether every one succeeded. For
 * each file, when the extension switch in ExtendTinker is on, it first tries to build a custom
 * worker by reflection from the configured class name; if that yields null, it uses the stock
 * TinkerDexOptimizer.OptimizeWorker. The shorter overloads only fill in defaults before calling
 * the full version.
 */
package com.tencent.tinker.lib.patch;

import android.content.Context;

import com.tencent.tinker.lib.tinker.ExtendTinker;
import com.tencent.tinker.loader.TinkerDexOptimizer;
import com.tencent.tinker.loader.shareutil.ShareTinkerLog;

import java.io.File;
import java.util.Collection;

/**
 * 处理dex文件的代码
 */
public class ExtendDexOptimizer {

    private static final String TAG = "Tinker.ExtendUpgradePatch";

    public static boolean optimizeAll(Context context, Collection<File> dexFiles, File optimizedDir, boolean useInterpretMode, TinkerDexOptimizer.ResultCallback resultCallback) {
        // Not an OTA run and no target instruction set (null).
        return optimizeAll(context, dexFiles, optimizedDir, useInterpretMode, false, null, resultCallback);
    }

    public static boolean optimizeAll(Context context, Collection<File> dexFiles, File optimizedDir, boolean useInterpretMode, boolean isSystemOTA, String targetISA, TinkerDexOptimizer.ResultCallback resultCallback) {
        // Full optimization rather than a dex check only.
        return optimizeAll(context, dexFiles, optimizedDir, useInterpretMode, isSystemOTA, targetISA, false, resultCallback);
    }

    public static boolean optimizeAll(Context context, Collection<File> dexFiles, File optimizedDir, boolean useInterpretMode, boolean isSystemOTA, String targetISA, boolean checkDexOnly, TinkerDexOptimizer.ResultCallback resultCallback) {
        java.util.Iterator<File> iterator = dexFiles.iterator();

        while (iterator.hasNext()) {
            File dex = iterator.next();
            TinkerDexOptimizer.OptimizeWorker worker = null;
            if (ExtendTinker.isExtendEnable()) {
                worker = createCustomDexOptimizer(context, dex, optimizedDir, useInterpretMode, isSystemOTA, targetISA, resultCallback);
            }

            // A false result from run() returns false at once, so the files after the failing one
            // are never processed; an empty collection skips the loop and yields true.
            if ((worker == null ? new TinkerDexOptimizer.OptimizeWorker(context, dex, optimizedDir, useInterpretMode, isSystemOTA, targetISA, checkDexOnly, resultCallback) : worker).run()) {
                continue;
            }
            return false;
        }

        return true;
    }

    private static AbsCustomDexOptimizer createCustomDexOptimizer(Context context, File dex, File optimizedDir, boolean useInterpretMode, boolean isSystemOTA, String targetISA, TinkerDexOptimizer.ResultCallback resultCallback) {
        AbsCustomDexOptimizer optimizeWorker = null;
        try {
            // The named class must cast to AbsCustomDexOptimizer and expose this exact
            // seven-argument public constructor; a null or unknown name, a missing constructor or
            // a failing cast is caught below, logged, and gives null, which triggers the stock
            // worker.
            optimizeWorker = (AbsCustomDexOptimizer) Class.forName(ExtendTinker.getCustomDexOptimizer()).getConstructor(Context.class, File.class, File.class, boolean.class, boolean.class, String.class, TinkerDexOptimizer.ResultCallback.class)
                    .newInstance(context, dex, optimizedDir, useInterpretMode, isSystemOTA, targetISA, resultCallback);
        } catch (Exception e) {
            ShareTinkerLog.printErrStackTrace(TAG, e, "create custom dex optimizer fail.");
        }
        return optimizeWorker;
    }
}
