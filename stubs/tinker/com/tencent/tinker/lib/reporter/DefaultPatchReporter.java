// Stand-in for Tinker (hot-patch SDK): the default patch reporter, which logs each step.
package com.tencent.tinker.lib.reporter;

import android.content.Context;
import android.content.Intent;

import com.tencent.tinker.loader.shareutil.SharePatchInfo;
import com.tencent.tinker.loader.shareutil.ShareTinkerLog;

import java.io.File;
import java.util.List;

/**
 * Each callback only writes a log line, while Tinker's own DefaultPatchReporter also cleans up
 * after some failures, such as clearing a patch whose info is corrupted.
 */
public class DefaultPatchReporter implements PatchReporter {
    private static final String TAG = "Tinker.DefaultPatchReporter";

    protected final Context context;

    public DefaultPatchReporter(Context context) {
        this.context = context;
    }

    @Override
    public void onPatchServiceStart(Intent intent) {
        ShareTinkerLog.i(TAG, "patch service start");
    }

    @Override
    public void onPatchPackageCheckFail(File patchFile, int errorCode) {
        ShareTinkerLog.i(TAG, "package check failed: %s %d", patchFile, errorCode);
    }

    @Override
    public void onPatchVersionCheckFail(File patchFile, SharePatchInfo oldPatchInfo, String patchVersion) {
        ShareTinkerLog.i(TAG, "version check failed: %s %s", patchFile, patchVersion);
    }

    @Override
    public void onPatchTypeExtractFail(File patchFile, File extractTo, String filename, int fileType) {
        ShareTinkerLog.i(TAG, "extract failed: %s %s %d", patchFile, filename, fileType);
    }

    @Override
    public void onPatchDexOptFail(File patchFile, List<File> dexFiles, Throwable throwable) {
        ShareTinkerLog.printErrStackTrace(TAG, throwable, "dexopt failed: %s", patchFile);
    }

    @Override
    public void onPatchInfoCorrupted(File patchFile, String oldVersion, String newVersion) {
        ShareTinkerLog.i(TAG, "patch info corrupted: %s %s %s", patchFile, oldVersion, newVersion);
    }

    @Override
    public void onPatchException(File patchFile, Throwable e) {
        ShareTinkerLog.printErrStackTrace(TAG, e, "patch exception: %s", patchFile);
    }

    @Override
    public void onPatchResult(File patchFile, boolean success, long cost) {
        ShareTinkerLog.i(TAG, "patch result: %s %b %d", patchFile, success, cost);
    }
}
