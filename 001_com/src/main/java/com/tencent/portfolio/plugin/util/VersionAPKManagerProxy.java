/*
 * Forwards version-update queries and settings to the VersionAPKManager singleton, which is
 * fetched through getInstance on every call. Callers need only plain Boolean or Object values. The
 * Object-typed setter checks the type before it casts.
 */
package com.tencent.portfolio.plugin.util;

import android.content.Context;

import com.tencent.portfolio.settings.VersionAPKManager;
import com.tencent.portfolio.settings.VersionCheckData;

public class VersionAPKManagerProxy {
    public static boolean hasNewVersion(){
        return VersionAPKManager.getInstance().hasUpdateAvailable();
    }
    public static void setInstallNowWhenDownOK(Boolean data){
        VersionAPKManager.getInstance().setInstallAfterDownload(data);
    }
    public static void openVersionUpdateInfoPromoting(Context context,Boolean data){
        VersionAPKManager.getInstance().showUpdateDialog(context, data);
    }
    public static void setVersionCheckData(Object data){
        // Null, or any object that is not a VersionCheckData, is dropped with no signal to the
        // caller that the data was not applied.
        if (data != null && data instanceof VersionCheckData) {
            VersionAPKManager.getInstance().setVersionData((VersionCheckData) data);
        }
    }
}
