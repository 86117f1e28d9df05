/*
 * Connects the extension lifecycle and IOverCallPlugin callback to OverCallMonitor: init calls
 * startReport, and onApiInvoke passes its ReportStrategy straight to OverCallMonitor.onApiInvoke.
 */
package com.tencent.qmethod.monitor.ext.overcall

import com.tencent.qmethod.monitor.ext.base.IExtensionPlugin
import com.tencent.qmethod.pandoraex.api.ReportStrategy

/**
 * 超调用检测扩展，将 API 调用转交给 [OverCallMonitor]
 */
object OverCallPlugin : IExtensionPlugin, IOverCallPlugin {

    override fun getName(): String {
        return "OverCallPlugin"
    }

    override fun init() {
        OverCallMonitor.startReport()
    }

    override fun onApiInvoke(reportStrategy: ReportStrategy) {
        OverCallMonitor.onApiInvoke(reportStrategy)
    }

}
