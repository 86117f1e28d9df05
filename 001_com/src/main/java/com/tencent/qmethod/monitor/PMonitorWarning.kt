/*
 * Both warning entry points accept their arguments and return without acting.
 */
package com.tencent.qmethod.monitor

import com.tencent.qmethod.pandoraex.api.ReportStrategy

object PMonitorWarning {

    fun onApiInvoke(reportStrategy: ReportStrategy) {
    }

    fun openDebugWarningPopup(warningConfig: WarningConfig = WarningConfig()) {
    }
}
