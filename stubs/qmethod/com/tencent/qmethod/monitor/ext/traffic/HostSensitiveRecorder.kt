// Stand-in for QMethod's per-host count (com.tencent.qmethod.monitor.ext.traffic.HostSensitiveRecorder): how many
// requests to one host carried each kind of privacy value; the first kind to reach the report threshold (the remote
// setting NetTrafficKey.reportCount, else DEFAULT_REPORT_COUNT) is reported once for the host.
package com.tencent.qmethod.monitor.ext.traffic

import com.tencent.qmethod.monitor.config.shiply.ShiplyCore

class HostSensitiveRecorder(val host: String) {
    private val counts = HashMap<String, Int>()
    private var reported = false

    @Synchronized
    fun record(httpTask: NetworkCaptureCheckHttpTask) {
        httpTask.sensitiveIssues.map { it.sensitiveCategory }.distinct().forEach {
            counts[it] = (counts[it] ?: 0) + 1
        }
        if (!reported && counts.values.any { it >= reportCount() }) {
            reported = true
            NetworkCaptureReporter.report(httpTask, NetworkCaptureReporter.REPORT_TYPE_HOST_OVER_CALL)
        }
    }

    private fun reportCount(): Int =
        ShiplyCore.getStringConfig(NetTrafficKey.reportCount)?.toIntOrNull() ?: DEFAULT_REPORT_COUNT

    private companion object {
        const val DEFAULT_REPORT_COUNT = 10
    }
}
