/*
 * Bridges the SafeContainer event-reporting plugin to Beacon by passing each event code and params
 * map unchanged to BeaconReportService.reportEvent. It keeps only the injected service, so its
 * init and destroy hooks are empty.
 */
package com.tencent.qqstock.kmp.lib.core.safecontainer.internal

import com.tencent.qqstock.kmp.lib.core.beaconreport.api.BeaconReportService
import com.tencent.qqstock.kmp.lib.safecontainer.plugin.PluginContext
import com.tencent.qqstock.kmp.lib.safecontainer.plugin.infrastructure.SCEventReporterPlugin

/**
 * CoreEventReporterPlugin — SCEventReporterPlugin 的平台内实现（Beacon）。
 *
 * 将 SafeContainer SDK 的事件上报请求委托给 [BeaconReportService]。
 *
 * @param beaconReportService Beacon 事件上报服务
 */
class CoreEventReporterPlugin(private val beaconReportService: BeaconReportService) : SCEventReporterPlugin {

    override val pluginId: String = "infrastructure.event.core"

    override fun onInitialize(pluginContext: PluginContext) {}
    override fun onDestroy() {}

    /**
     * The SDK's event code is used directly as the Beacon event code, with no renaming or prefix
     * added here.
     */
    override fun reportEvent(eventCode: String, params: Map<String, String>) {
        beaconReportService.reportEvent(eventCode, params)
    }
}
