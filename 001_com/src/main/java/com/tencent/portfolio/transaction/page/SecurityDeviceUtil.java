/*
 * Finds out through PackageManager whether one fixed package is installed, and starts it through
 * its launch intent. launchApp falls back to a market details intent when the package is missing,
 * while launchBociApp then does nothing. The class also holds two public URL constants.
 */
package com.tencent.portfolio.transaction.page;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.tencent.foundation.utility.QLog;

public class SecurityDeviceUtil {

    private static final String TAG = "SecurityDeviceUtil";
    public static final String INSTALLATION_GUIDE_URL = "https://broker-help.example/faq/detail.shtml?id=122";
    public static final String BOCI_APP_DOWNLOAD_URL = "https://broker-app.example/app/dist/#/download";
    private static final String BOCI_APP_PACKAGE_NAME = "com.bocionline.ibmp";

    public static boolean isBOCIInstalled(Context context) {
        return isAppInstalled(context,BOCI_APP_PACKAGE_NAME);
    }

    public static void launchBociApp(Context context) {
        // Nothing happens if the package is absent; use launchApp for the store fallback.
        if (isAppInstalled(context,BOCI_APP_PACKAGE_NAME)) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(BOCI_APP_PACKAGE_NAME);
            context.startActivity(intent);
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for an absent package, and that exception is the
     * only signal used. Flag 0 asks for no extra package details.
     */
    private static boolean isAppInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the installed app if it exists, and otherwise sends the user to a store page for the
     * same package.
     */
    public static void launchApp(Context context) {
        if (isAppInstalled(context,BOCI_APP_PACKAGE_NAME)) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(BOCI_APP_PACKAGE_NAME);
            context.startActivity(intent);
        }else {
            goToMarket(context,BOCI_APP_PACKAGE_NAME);
        }
    }

    private static void goToMarket(Context context, String packageName) {
        // The market scheme with an id parameter lets any installed store app handle the details
        // page.
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            QLog.de(TAG, "跳转到指定的应用市场");
        }
    }

}
