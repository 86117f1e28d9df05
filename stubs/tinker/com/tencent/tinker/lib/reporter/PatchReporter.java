// Stand-in for Tinker (hot-patch SDK): what the patch process reports as it goes.
package com.tencent.tinker.lib.reporter;

import android.content.Intent;

import com.tencent.tinker.loader.shareutil.SharePatchInfo;

import java.io.File;
import java.util.List;

public interface PatchReporter {
    void onPatchServiceStart(Intent intent);

    void onPatchPackageCheckFail(File patchFile, int errorCode);

    void onPatchVersionCheckFail(File patchFile, SharePatchInfo oldPatchInfo, String patchVersion);

    void onPatchTypeExtractFail(File patchFile, File extractTo, String filename, int fileType);

    void onPatchDexOptFail(File patchFile, List<File> dexFiles, Throwable throwable);

    void onPatchInfoCorrupted(File patchFile, String oldVersion, String newVersion);

    void onPatchException(File patchFile, Throwable e);

    void onPatchResult(File patchFile, boolean success, long cost);
}
