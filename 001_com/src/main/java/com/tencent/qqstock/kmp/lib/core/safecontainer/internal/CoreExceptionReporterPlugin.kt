/*
 * Bridges the SafeContainer exception-reporting plugin to Bugly by forwarding each throwable with
 * its optional extra message. It holds no state, so its lifecycle hooks are empty.
 */
package com.tencent.qqstock.kmp.lib.core.safecontainer.internal

import com.tencent.qqstock.kmp.lib.core.bugly.api.BuglyService
import com.tencent.qqstock.kmp.lib.safecontainer.plugin.PluginContext
import com.tencent.qqstock.kmp.lib.safecontainer.plugin.infrastructure.SCExceptionReporterPlugin

/**
 * CoreExceptionReporterPlugin — SCExceptionReporterPlugin 的平台内实现（Bugly）。
 *
 * 将 SafeContainer SDK 的异常上报请求委托给 [BuglyService]，附加数据不转发。
 *
 * @param buglyService 异常上报服务
 */
class CoreExceptionReporterPlugin(private val buglyService: BuglyService) : SCExceptionReporterPlugin {

    override val pluginId: String = "infrastructure.exception.core"

    override fun onInitialize(pluginContext: PluginContext) {}
    override fun onDestroy() {}

    override fun reportException(throwable: Throwable, extraMessage: String?, extraData: Map<String, String>?) {
        // extraData is dropped here, so any key-value context the SDK attaches never reaches
        // Bugly. A null extraMessage is passed on as it is.
        buglyService.reportException(throwable, extraMessage)
    }
}
