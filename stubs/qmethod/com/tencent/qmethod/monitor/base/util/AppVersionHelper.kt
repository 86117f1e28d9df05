// Stand-in for QMethod's version lookup (com.tencent.qmethod.monitor.base.util.AppVersionHelper): the installed
// package's version name, and its version code as the build id; "unknown" when the package cannot be read.
package com.tencent.qmethod.monitor.base.util

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build

object AppVersionHelper {
    private const val UNKNOWN = "unknown"

    @JvmStatic
    fun checkAndGetAppVersion(context: Context): String =
        packageInfo(context)?.versionName?.takeIf { it.isNotEmpty() } ?: UNKNOWN

    @JvmStatic
    fun checkAndGetUuid(context: Context): String {
        val info = packageInfo(context) ?: return UNKNOWN
        val code = if (Build.VERSION.SDK_INT >= 28) info.longVersionCode else info.versionCode.toLong()
        return code.toString()
    }

    private fun packageInfo(context: Context): PackageInfo? = try {
        context.packageManager.getPackageInfo(context.packageName, 0)
    } catch (e: Exception) {
        null
    }
}
