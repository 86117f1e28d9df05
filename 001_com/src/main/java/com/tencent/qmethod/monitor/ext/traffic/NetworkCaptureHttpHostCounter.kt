/*
 * Groups HTTP capture tasks by the host of their URL. It keeps one HostSensitiveRecorder per host
 * in a concurrent map and gives each task to the recorder for its host. URLs without a host are
 * skipped, and parse errors are only logged.
 */
package com.tencent.qmethod.monitor.ext.traffic

import android.net.Uri
import com.tencent.qmethod.pandoraex.core.PLog
import java.util.concurrent.ConcurrentHashMap

object NetworkCaptureHttpHostCounter {

    private val hostMap = ConcurrentHashMap<String, HostSensitiveRecorder>()

    fun overCallCheck(httpTask: NetworkCaptureCheckHttpTask) {
        try {
            val url = Uri.parse(httpTask.url)
            url.host?.let { host ->
                val record = hostMap.getOrPut(host) { HostSensitiveRecorder(host) }
                record.record(httpTask)
            }
        } catch (e: Exception) {
            PLog.b("NetworkCapture", "overCallCheck", e)
        }
    }
}
