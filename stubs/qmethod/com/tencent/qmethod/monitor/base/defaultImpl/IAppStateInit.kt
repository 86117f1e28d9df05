// Stand-in for QMethod's app-state source (com.tencent.qmethod.monitor.base.defaultImpl.IAppStateInit): started once,
// it tells the registered callbacks when the app goes to the foreground or the background.
package com.tencent.qmethod.monitor.base.defaultImpl

interface IAppStateInit {
    fun init()

    fun register(appStateCallback: IAppStateCallback)
}
