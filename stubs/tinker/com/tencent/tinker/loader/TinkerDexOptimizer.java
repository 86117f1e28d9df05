// Stand-in for Tinker (hot-patch SDK): the dex optimizer. There is no dex2oat here: a worker
// optimizes nothing and reports each dex as failed.
package com.tencent.tinker.loader;

import android.content.Context;

import java.io.File;

public class TinkerDexOptimizer {

    public interface ResultCallback {
        void onStart(File dexFile, File optimizedDir);

        void onSuccess(File dexFile, File optimizedDir, File optimizedFile);

        void onFailed(File dexFile, File optimizedDir, Throwable thr);
    }

    public static class OptimizeWorker {
        protected final Context context;
        protected final File dexFile;
        protected final File optimizedDir;
        protected final ResultCallback callback;

        /**
         * Drops useInterpretMode, isSystemOTA, targetISA and checkDexOnly, which Tinker's worker
         * uses to choose how the dex is compiled or checked.
         */
        public OptimizeWorker(Context context, File dexFile, File optimizedDir, boolean useInterpretMode,
                              boolean isSystemOTA, String targetISA, boolean checkDexOnly, ResultCallback callback) {
            this.context = context;
            this.dexFile = dexFile;
            this.optimizedDir = optimizedDir;
            this.callback = callback;
        }

        public boolean run() {
            if (callback != null) {
                callback.onStart(dexFile, optimizedDir);
                callback.onFailed(dexFile, optimizedDir, new UnsupportedOperationException("no dex optimizer"));
            }
            return false;
        }
    }
}
