/*
 * Starts the system installer for the APK at the given path, using FileProvider7 to attach the
 * file with the package-archive MIME type, and NEW_TASK so it can launch from the application
 * context.
 */
package com.tencent.portfolio.settings;

import android.content.Intent;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.fileprovider.FileProvider7;

import java.io.File;

public class ApkInstallUtils {
    public static void installApk(String apkFilePath) {
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        FileProvider7.setIntentDataAndType(PConfigurationCore.sApplicationContext, installIntent, "application/vnd.android.package-archive", new File(apkFilePath), true);
        PConfigurationCore.sApplicationContext.startActivity(installIntent);
    }
}
