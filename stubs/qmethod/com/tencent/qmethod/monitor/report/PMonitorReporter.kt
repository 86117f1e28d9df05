// Stand-in for QMethod's reporter (com.tencent.qmethod.monitor.report.PMonitorReporter): runs posted work on one
// background thread; nothing is sent to a server.
package com.tencent.qmethod.monitor.report

import java.util.concurrent.Executors

class PMonitorReporter private constructor() {
    private val executor = Executors.newSingleThreadExecutor { r ->
        Thread(r, "PMonitorReporter").apply { isDaemon = true }
    }

    fun post(runnable: Runnable) {
        executor.execute(runnable)
    }

    companion object {
        private val reporter by lazy { PMonitorReporter() }

        @JvmStatic
        fun getInstance(): PMonitorReporter = reporter
    }
}
