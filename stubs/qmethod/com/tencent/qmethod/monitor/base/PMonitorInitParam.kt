// Stand-in for QMethod's start-up parameters (com.tencent.qmethod.monitor.base.PMonitorInitParam): the app, its
// context and switches, and the names of the app properties.
package com.tencent.qmethod.monitor.base

import android.app.Application
import com.tencent.qmethod.pandoraex.monitor.AutoStartMonitor

class PMonitorInitParam private constructor(builder: Builder) {
    val appId: String = builder.appId
    val appKey: String = builder.appKey
    val context: Application = builder.app
    val debug: Boolean = builder.debug
    val useMMKVStrategy: Boolean = builder.useMMKVStrategy
    val isOpenApiInvokeAnalyse: Boolean = builder.openApiInvokeAnalyse
    val isOpenSilenceHook: Boolean = builder.openSilenceHook
    val autoStartListener: AutoStartMonitor.ComponentStartListener? = builder.autoStartListener

    enum class Property {
        APP_VERSION, APP_RDM_UUID, APP_USER_ID, APP_UNIQUE_ID, SYS_MODEL, SYS_BRAND, SYS_VERSION_INT
    }

    class Builder(internal val appId: String, internal val appKey: String, internal val app: Application) {
        internal var debug = false
        internal var useMMKVStrategy = false
        internal var openApiInvokeAnalyse = false
        internal var openSilenceHook = false
        internal var autoStartListener: AutoStartMonitor.ComponentStartListener? = null

        fun setDebug(debug: Boolean) = apply { this.debug = debug }

        fun setUseMMKVStrategy(use: Boolean) = apply { useMMKVStrategy = use }

        fun setIsOpenApiInvokeAnalyse(open: Boolean) = apply { openApiInvokeAnalyse = open }

        fun setIsOpenSilenceHook(open: Boolean) = apply { openSilenceHook = open }

        fun setAutoStartListener(listener: AutoStartMonitor.ComponentStartListener?) = apply { autoStartListener = listener }

        fun build() = PMonitorInitParam(this)
    }
}
