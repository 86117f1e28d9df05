// Stand-in for Tinker (hot-patch SDK): the patch manager, one per process. No patch is ever
// loaded or applied (there is no patch engine here).
package com.tencent.tinker.lib.tinker;

import android.app.Application;
import android.content.Intent;

import com.tencent.tinker.lib.listener.PatchListener;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.reporter.PatchReporter;
import com.tencent.tinker.lib.service.AbstractResultService;

public class Tinker {

    private static Tinker sInstance;

    private final Builder settings;

    private Tinker(Builder builder) {
        settings = builder;
    }

    public static void create(Tinker tinker) {
        if (sInstance != null) {
            throw new TinkerRuntimeException("Tinker instance is already set.");
        }
        sInstance = tinker;
    }

    /** Nothing to install: no patch engine runs here. */
    public void install(Intent intentResult, Class<? extends AbstractResultService> serviceClass, UpgradePatch upgradePatch) {
    }

    public static class Builder {
        private final Application application;
        private int tinkerFlags;
        private boolean tinkerLoadVerifyFlag;
        private PatchReporter patchReporter;
        private PatchListener listener;

        public Builder(Application application) {
            this.application = application;
        }

        public Builder tinkerFlags(int flags) {
            tinkerFlags = flags;
            return this;
        }

        public Builder tinkerLoadVerifyFlag(boolean verifyMd5WhenLoad) {
            tinkerLoadVerifyFlag = verifyMd5WhenLoad;
            return this;
        }

        public Builder patchReporter(PatchReporter reporter) {
            patchReporter = reporter;
            return this;
        }

        public Builder listener(PatchListener patchListener) {
            listener = patchListener;
            return this;
        }

        /**
         * Checks nothing and fills in no defaults. A reporter or listener that was never set stays
         * null, and a setter may be called twice. Tinker's builder instead supplies default ones
         * and throws when a value is set again.
         */
        public Tinker build() {
            return new Tinker(this);
        }
    }

    static class TinkerRuntimeException extends RuntimeException {
        TinkerRuntimeException(String message) {
            super(message);
        }
    }
}
