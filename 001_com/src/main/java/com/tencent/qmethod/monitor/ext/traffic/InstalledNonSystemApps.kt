/*
 * Merges package names of non-system apps from the monitor's last package-info and
 * application-info lists, then adds NetworkCaptureHelper.b. It then removes PandoraEx.h() and the
 * empty string. A null list is skipped.
 */
package com.tencent.qmethod.monitor.ext.traffic

import android.content.pm.ApplicationInfo
import com.tencent.qmethod.pandoraex.api.PandoraEx
import com.tencent.qmethod.pandoraex.core.ext.netcap.NetworkCaptureHelper
import com.tencent.qmethod.pandoraex.monitor.InstalledAppListMonitor

internal object InstalledNonSystemApps {
    internal operator fun invoke(): Set<String> {
        val set = mutableSetOf<String>()
        // Both the package-info list and the application-info list below add entries to the set.
        InstalledAppListMonitor.lastPackageInfoList?.forEach {
            // This is a bitwise test. Flags of 0x81 include FLAG_SYSTEM (0x1) and are skipped,
            // while 0x80 passes.
            if (it.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM == 0) {
                set.add(it.packageName)
            }
        }
        InstalledAppListMonitor.lastApplicationInfoList?.forEach {
            if (it.flags and ApplicationInfo.FLAG_SYSTEM == 0) {
                set.add(it.packageName)
            }
        }
        set.addAll(NetworkCaptureHelper.b)
        // These removals run after addAll, so they also strip matching entries that came in from
        // NetworkCaptureHelper.b.
        set.remove(PandoraEx.h())
        set.remove("")
        return set
    }
}
