// Stand-in for QMethod's broadcast-receiver report (com.tencent.qmethod.monitor.ext.receiver.ReceiverReport):
// remembers that it was started and how often its config was updated; nothing is sent to a server.
package com.tencent.qmethod.monitor.ext.receiver

object ReceiverReport {
    @Volatile
    var started = false
        private set

    @Volatile
    var configVersion = 0
        private set

    fun init() {
        started = true
    }

    fun onConfigUpdate() {
        configVersion++
    }
}
