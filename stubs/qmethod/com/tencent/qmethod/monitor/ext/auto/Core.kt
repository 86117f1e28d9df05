// Stand-in for QMethod's auto-start core (com.tencent.qmethod.monitor.ext.auto.Core): keeps the listener the
// monitor was configured with for component starts.
package com.tencent.qmethod.monitor.ext.auto

import com.tencent.qmethod.pandoraex.monitor.AutoStartMonitor

internal object Core {
    @Volatile
    var listener: AutoStartMonitor.ComponentStartListener? = null
        private set

    fun init(listener: AutoStartMonitor.ComponentStartListener?) {
        this.listener = listener
    }
}
