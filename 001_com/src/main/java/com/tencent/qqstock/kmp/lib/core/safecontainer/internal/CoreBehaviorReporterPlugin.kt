/*
 * Bridges the SafeContainer behavior-reporting plugin to MTA by passing each event name and params
 * map unchanged to MtaReportService.reportUserEvent. It keeps only the injected service, so its
 * lifecycle hooks do nothing.
 */
package com.tencent.qqstock.kmp.lib.core.safecontainer.internal

import com.tencent.qqstock.kmp.lib.core.mtareport.api.MtaReportService
import com.tencent.qqstock.kmp.lib.safecontainer.plugin.PluginContext
import com.tencent.qqstock.kmp.lib.safecontainer.plugin.infrastructure.SCBehaviorReporterPlugin

/**
 * CoreBehaviorReporterPlugin — SCBehaviorReporterPlugin 的平台内实现（MtaReport）。
 *
 * 将 SafeContainer SDK 的行为上报请求委托给 [MtaReportService]。
 *
 * @param mtaReportService 用户行为上报的 MTA 服务
 */
class CoreBehaviorReporterPlugin(private val mtaReportService: MtaReportService) : SCBehaviorReporterPlugin {

    override val pluginId: String = "infrastructure.behavior.core"

    /**
     * There is nothing to set up or release, because the plugin holds no state of its own.
     */
    override fun onInitialize(pluginContext: PluginContext) {}
    override fun onDestroy() {}

    override fun reportBehavior(eventName: String, params: Map<String, String>) {
        mtaReportService.reportUserEvent(eventName, params)
    }
}
