// Stand-in for QMethod's over-call monitor (com.tencent.qmethod.monitor.ext.overcall.OverCallMonitor):
// once reporting is started it counts the API calls handed to it; nothing is sent to a server.
package com.tencent.qmethod.monitor.ext.overcall

import com.tencent.qmethod.pandoraex.api.ReportStrategy
import java.util.concurrent.atomic.AtomicInteger

object OverCallMonitor {
    @Volatile
    private var reporting = false
    private val invokeCount = AtomicInteger()

    fun startReport() {
        reporting = true
    }

    fun onApiInvoke(reportStrategy: ReportStrategy) {
        if (reporting) {
            invokeCount.incrementAndGet()
        }
    }

    fun getInvokeCount(): Int = invokeCount.get()
}
