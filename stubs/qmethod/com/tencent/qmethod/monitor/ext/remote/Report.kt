// Stand-in for QMethod's remote resource report (com.tencent.qmethod.monitor.ext.remote.Report):
// starting it is recorded; no resources are uploaded.
package com.tencent.qmethod.monitor.ext.remote

object Report {
    @Volatile
    var started = false
        private set

    fun start() {
        started = true
    }
}
