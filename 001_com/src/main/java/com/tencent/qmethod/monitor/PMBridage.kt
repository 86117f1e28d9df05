/*
 * Gives Java callers static entry points that pass straight through to PMonitor.appendTag and
 * PMonitorReporter's post.
 */
package com.tencent.qmethod.monitor

import com.tencent.qmethod.monitor.report.PMonitorReporter

object PMBridage {

    @JvmStatic
    fun appendTag(tag: String, fullSample: Boolean, ts: Long) {
        PMonitor.appendTag(tag, fullSample, ts)
    }

    @JvmStatic
    fun post(runnable: Runnable) {
        PMonitorReporter.getInstance().post(runnable)
    }
}
