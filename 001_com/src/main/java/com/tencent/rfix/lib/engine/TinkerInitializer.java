/*
 * Builds the Tinker patch engine from a stored ApplicationLike, registers it and installs it.
 * setApplicationLike must be called before installTinker, because installTinker reads the
 * application, flags, verify flag and result intent from that field and dereferences it without a
 * null check. The built instance gets RFix's reporter and listener, becomes the global instance
 * through Tinker.create, and is then installed with a result service class and a patch processor.
 */
package com.tencent.rfix.lib.engine;

import android.app.Application;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.patch.ExtendUpgradePatch;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.tinker.ExtendTinker;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.util.UpgradePatchRetry;

/**
 * Tinker Init
 */

public class TinkerInitializer {

    /**
     * Optional result service class, default TinkerResultService.class.
     */
    private static Class<? extends TinkerResultService> resultServiceClass;

    /**
     * Tinker ApplicationLike
     */
    private static ApplicationLike applicationLike;

    public static void setApplicationLike(ApplicationLike applicationLike) {
        TinkerInitializer.applicationLike = applicationLike;
    }

    /**
     * Builds the Tinker instance, registers it via Tinker.create and installs it.
     */
    public static Tinker installTinker() {
        // A null applicationLike throws a NullPointerException here.
        Application application = applicationLike.getApplication();
        Tinker tinker = new Tinker.Builder(application)
                .tinkerFlags(applicationLike.getTinkerFlags())
                .tinkerLoadVerifyFlag(applicationLike.getTinkerLoadVerifyFlag())
                .patchReporter(new TinkerPatchReporter(application))
                .listener(new TinkerPatchListener(application)).build();
        Tinker.create(tinker);
        // A null resultServiceClass falls back to TinkerResultService.
        Class<? extends TinkerResultService> serviceClass = resultServiceClass == null ? TinkerResultService.class : resultServiceClass;
        // The extended processor is used only when ExtendTinker reports extension support as
        // enabled; otherwise the plain UpgradePatch is used.
        UpgradePatch upgradePatchProcessor = ExtendTinker.isExtendEnable() ? new ExtendUpgradePatch() : new UpgradePatch();
        // Install happens after Tinker.create, so the instance is already registered when it is
        // installed.
        tinker.install(applicationLike.getTinkerResultIntent(), serviceClass, upgradePatchProcessor);
        // Disable Tinker build-in retry
        UpgradePatchRetry.getInstance(application).setRetryEnable(false);
        return tinker;
    }
}
