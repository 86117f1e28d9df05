// Stand-in for QMethod's threads (com.tencent.qmethod.monitor.base.thread.ThreadManager): the looper reports run on.
package com.tencent.qmethod.monitor.base.thread

import android.os.HandlerThread
import android.os.Looper

object ThreadManager {
    @JvmField
    val REPORTER_LOOPER: Looper = HandlerThread("PMonitor_report").apply { start() }.looper
}
