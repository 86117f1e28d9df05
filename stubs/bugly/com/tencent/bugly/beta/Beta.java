// Stand-in for the Bugly upgrade and hot-fix SDK (com.tencent.bugly.beta.Beta): plain, no patch service.
// A download finds no patch, and a patch file cannot be applied without the patch engine; both tell the
// listener so.
package com.tencent.bugly.beta;

import android.content.Context;

import com.tencent.bugly.beta.interfaces.BetaPatchListener;
import com.tencent.tinker.entry.ApplicationLike;

import java.io.File;

public class Beta {

    public static boolean enableHotfix = true;
    public static boolean canAutoDownloadPatch = true;
    public static boolean canAutoPatch = true;
    public static boolean canNotifyUserRestart = false;
    public static String strNotificationDownloading = "正在下载";
    public static BetaPatchListener betaPatchListener;

    private static volatile ApplicationLike installedLike;

    public static void installTinker(ApplicationLike applicationLike) {
        installedLike = applicationLike;
    }

    public static void unInit() {
        installedLike = null;
    }

    public static void checkUpgrade() {
    }

    public static void downloadPatch() {
        BetaPatchListener listener = betaPatchListener;
        if (enableHotfix && listener != null) {
            listener.onDownloadFailure("no patch service");
        }
    }

    public static void applyTinkerPatch(Context context, String patchFile) {
        BetaPatchListener listener = betaPatchListener;
        if (listener == null) {
            return;
        }
        if (patchFile == null || !new File(patchFile).isFile()) {
            listener.onApplyFailure("patch file not found: " + patchFile);
        } else {
            listener.onPatchReceived(patchFile);
            listener.onApplyFailure("no patch engine");
        }
    }
}
