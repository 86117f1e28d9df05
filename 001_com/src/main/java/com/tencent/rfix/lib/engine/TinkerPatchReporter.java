/*
 * Tracks the outcome of a Tinker patch run and hands it to TinkerResultService.
 * onPatchServiceStart records the result service class name taken from the service intent. Each
 * failure callback overwrites lastResultCode with a negative code, so only the last failure
 * reported before onPatchResult is kept. onPatchResult then reads five stage timings from
 * TimeTracker and forwards them with the code and class name. Every override calls super first, so
 * the default reporting still runs alongside this bookkeeping.
 */
package com.tencent.rfix.lib.engine;

import android.content.Context;
import android.content.Intent;

import com.tencent.rfix.loader.log.RFixLog;
import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.lib.service.TinkerPatchService;
import com.tencent.tinker.lib.track.TimeTracker;
import com.tencent.tinker.loader.shareutil.SharePatchInfo;

import java.io.File;
import java.util.List;

/**
 * Tinker补丁过程上报
 * 记录最近的结果码与各阶段耗时，并在补丁结束时转交给 TinkerResultService
 */

public class TinkerPatchReporter extends DefaultPatchReporter {

    /**
     * Stays 0 unless a failure callback has run.
     */
    protected int lastResultCode = 0;
    protected String resultServiceClass;

    public TinkerPatchReporter(Context context) {
        super(context);
    }

    @Override
    public void onPatchServiceStart(Intent intent) {
        super.onPatchServiceStart(intent);
        // Stored so that onPatchResult can pass the same class name on to
        // TinkerResultService.handlePatchResult.
        resultServiceClass = TinkerPatchService.getPatchResultExtra(intent);
        RFixLog.i("RFix.TinkerPatchReporter", String.format("onPatchServiceStart resultServiceClass=%s", resultServiceClass));
    }

    @Override
    public void onPatchPackageCheckFail(File patchFile, int errorCode) {
        super.onPatchPackageCheckFail(patchFile, errorCode);
        // Package-check codes are shifted by 200, so an errorCode of -1 becomes -201. This keeps
        // them apart from the fixed codes -300 to -304 set by the other failure callbacks.
        lastResultCode = errorCode - 200;
    }

    @Override
    public void onPatchVersionCheckFail(File patchFile, SharePatchInfo oldPatchInfo, String patchVersion) {
        super.onPatchVersionCheckFail(patchFile, oldPatchInfo, patchVersion);
        lastResultCode = -300;
    }

    @Override
    public void onPatchTypeExtractFail(File patchFile, File extractTo, String filename, int fileType) {
        super.onPatchTypeExtractFail(patchFile, extractTo, filename, fileType);
        lastResultCode = -301;
    }

    @Override
    public void onPatchDexOptFail(File patchFile, List<File> dexFiles, Throwable throwable) {
        super.onPatchDexOptFail(patchFile, dexFiles, throwable);
        lastResultCode = -302;
    }

    @Override
    public void onPatchInfoCorrupted(File patchFile, String oldVersion, String newVersion) {
        super.onPatchInfoCorrupted(patchFile, oldVersion, newVersion);
        lastResultCode = -303;
    }

    @Override
    public void onPatchException(File patchFile, Throwable e) {
        super.onPatchException(patchFile, e);
        lastResultCode = -304;
    }

    @Override
    public void onPatchResult(File patchFile, boolean success, long cost) {
        super.onPatchResult(patchFile, success, cost);
        // TimeTracker slots 0 to 4 are read in the order of the locals: dex recovery, dex opt, lib
        // recovery, res recovery and dex-opt wait.
        long dexRecTime = TimeTracker.getTrackTimeMillis(0);
        long dexOptTime = TimeTracker.getTrackTimeMillis(1);
        long libRecTime = TimeTracker.getTrackTimeMillis(2);
        long resRecTime = TimeTracker.getTrackTimeMillis(3);
        long dexOptWaitTime = TimeTracker.getTrackTimeMillis(4);

        RFixLog.i("RFix.TinkerPatchReporter", String.format(
                "onPatchResult resultServiceClass=%s lastResultCode=%s dexRecTime=%s dexOptTime=%s libRecTime=%s resRecTime=%s dexOptWaitTime=%s",
                resultServiceClass, lastResultCode, dexRecTime, dexOptTime, libRecTime, resRecTime, dexOptWaitTime));
        // context comes from DefaultPatchReporter. The code passed here is the last failure code
        // recorded, or 0 if none was recorded.
        TinkerResultService.handlePatchResult(context, resultServiceClass, lastResultCode, dexRecTime, dexOptTime, libRecTime, resRecTime, dexOptWaitTime);
    }
}
