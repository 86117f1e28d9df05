// Stand-in for QMethod's state listener (com.tencent.qmethod.monitor.base.IMonitorStateChangeListener): told when the
// user's policy consent changes (the callers' name).
package com.tencent.qmethod.monitor.base

interface IMonitorStateChangeListener {
    fun a(newInitState: Boolean)
}
