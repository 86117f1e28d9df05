// Stand-in for QMethod's jump interception (com.tencent.qmethod.monitor.ext.auto.JumpInterrupt): starting it is
// recorded; no activity starts are intercepted.
package com.tencent.qmethod.monitor.ext.auto

internal object JumpInterrupt {
    @Volatile
    var started = false
        private set

    fun init() {
        started = true
    }
}
