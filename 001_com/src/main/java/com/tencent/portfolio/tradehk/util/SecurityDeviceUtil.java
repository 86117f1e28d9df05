/*
 * Checks whether one fixed package is installed on the device and launches it only when it is
 * present.
 */
package com.tencent.portfolio.tradehk.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.qmethod.pandoraex.monitor.InstalledAppListMonitor;

// 与安全控件有关的工具类
public class SecurityDeviceUtil {

	public static boolean isSecurityAppInstalled(Context context) {
		return isPackageInstalled(context, SECURITY_APP_PACKAGENAME);
	}

	public static void launchSecurityApp(Context context) {
		if (isPackageInstalled(context, SECURITY_APP_PACKAGENAME)) {
			// Starts the package's launch intent from the given context.
			context.startActivity(InstalledAppListMonitor.getLaunchIntentForPackage(context.getPackageManager(), SECURITY_APP_PACKAGENAME));
		}
	}

	private static boolean isPackageInstalled(Context context, String packageName) {
		PackageManager packageManager = context.getPackageManager();
		try {
			// Presence depends only on whether the lookup succeeds; a NameNotFoundException means
			// the package is absent, and the returned info is not used.
			InstalledAppListMonitor.getPackageInfo(packageManager, packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private static final String SECURITY_APP_PACKAGENAME = "com.bocionline.ibmp";
}
