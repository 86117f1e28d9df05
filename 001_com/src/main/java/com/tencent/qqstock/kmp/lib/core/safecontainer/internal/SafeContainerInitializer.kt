/*
 * Connects the SafeContainer SDK to the core services and returns the shared SafeContainerService
 * object. First it registers four infrastructure plugins, each wrapping one injected service:
 * logging, Bugly exceptions, Beacon events and MTA behavior. Then it initializes the SDK with a
 * config whose provider reads the trade website whitelist from RemoteControlService.
 */
package com.tencent.qqstock.kmp.lib.core.safecontainer.internal

import com.tencent.qqstock.kmp.lib.core.beaconreport.api.BeaconReportService
import com.tencent.qqstock.kmp.lib.core.bugly.api.BuglyService
import com.tencent.qqstock.kmp.lib.core.log.api.LogService
import com.tencent.qqstock.kmp.lib.core.mtareport.api.MtaReportService
import com.tencent.qqstock.kmp.lib.core.remotecontrol.api.RemoteControlService
import com.tencent.qqstock.kmp.lib.safecontainer.SafeContainerConfig
import com.tencent.qqstock.kmp.lib.safecontainer.SafeContainerService

/**
 * SafeContainerInitializer — 初始化 SafeContainer SDK。
 *
 * 执行两步初始化流程：
 *
 * Step 1 — [SafeContainerService.registerPlugin] × 4：
 *   注册 4 个基础设施插件（日志、异常、事件、行为）。
 *
 * Step 2 — [SafeContainerService.initialize] × 1：
 *   注入包含域名白名单提供器的 SafeContainerConfig，
 *   提供器以 lambda 形式用闭包捕获 remoteControlService 实例。
 */
object SafeContainerInitializer {

    private const val TAG = "SafeContainerInitializer"

    fun initialize(
        logService: LogService,
        buglyService: BuglyService,
        beaconReportService: BeaconReportService,
        mtaReportService: MtaReportService,
        remoteControlService: RemoteControlService,
    ): SafeContainerService {
        logService.info(TAG, "Initializing SafeContainerService...")

        // Step 1：注册 4 个基础设施插件
        SafeContainerService.registerPlugin(CoreLoggerPlugin(logService))
        // The order of registration has no meaning in itself, but all four plugins must be
        // registered before initialize is called below.
        SafeContainerService.registerPlugin(CoreExceptionReporterPlugin(buglyService))
        SafeContainerService.registerPlugin(CoreEventReporterPlugin(beaconReportService))
        SafeContainerService.registerPlugin(CoreBehaviorReporterPlugin(mtaReportService))

        // Step 2：初始化 SDK，域名白名单提供器以 lambda 方式注入
        SafeContainerService.initialize(
            SafeContainerConfig(
                {
                    // The lambda reads the property each time the SDK calls the provider, so it
                    // always returns the current remote value. With RemoteControlServiceImpl, it
                    // yields null when the adapter is missing or the read fails.
                    remoteControlService.tradeWebsiteConfig
                },
            ),
        )

        // The listed ids show whether all four were accepted, for example
        // infrastructure.logger.core and infrastructure.event.core.
        logService.info(TAG, "SafeContainerService initialized. Registered plugins: ${SafeContainerService.registeredPluginIds()}")
        // The shared object itself is returned, not a new instance, so callers work with the same
        // registered plugins and config.
        return SafeContainerService
    }
}
