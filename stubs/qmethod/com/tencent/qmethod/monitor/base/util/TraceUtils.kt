// Stand-in for QMethod's trace helper (com.tencent.qmethod.monitor.base.util.TraceUtils): hands on to the
// platform's systrace sections.
package com.tencent.qmethod.monitor.base.util

import android.os.Trace

object TraceUtils {
    fun startTrace(name: String) {
        Trace.beginSection(name)
    }

    fun endTrace(name: String) {
        Trace.endSection()
    }
}
