// Stand-in for QMethod's app-state callback (com.tencent.qmethod.monitor.base.defaultImpl.IAppStateCallback).
package com.tencent.qmethod.monitor.base.defaultImpl

interface IAppStateCallback {
    fun onForeground()

    fun onBackground()
}
