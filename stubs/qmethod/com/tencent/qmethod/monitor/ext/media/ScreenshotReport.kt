// Stand-in for QMethod's screenshot / screen-recording report (com.tencent.qmethod.monitor.ext.media.ScreenshotReport):
// remembers that it was started and how often its config was updated; it watches no media and sends nothing.
package com.tencent.qmethod.monitor.ext.media

object ScreenshotReport {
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
