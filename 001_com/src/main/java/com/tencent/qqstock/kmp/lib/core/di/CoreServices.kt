/*
 * Exposes each core service as a read-only property. Each property resolves its instance from the
 * default dependency container on every read. Nothing is stored here, so each read repeats the
 * lookup, and the container must already bind the requested type before the first read.
 */
package com.tencent.qqstock.kmp.lib.core.di

import com.tencent.qqstock.kmp.lib.core.auth.api.LoginService
import com.tencent.qqstock.kmp.lib.core.beaconreport.api.BeaconReportService
import com.tencent.qqstock.kmp.lib.core.broker.api.BrokerService
import com.tencent.qqstock.kmp.lib.core.bst.api.BstService
import com.tencent.qqstock.kmp.lib.core.bugly.api.BuglyService
import com.tencent.qqstock.kmp.lib.core.di.inject.api.KoinPlatformTools
import com.tencent.qqstock.kmp.lib.core.hybridstorage.api.HybridStorageService
import com.tencent.qqstock.kmp.lib.core.log.api.LogService
import com.tencent.qqstock.kmp.lib.core.mtareport.api.MtaReportService
import com.tencent.qqstock.kmp.lib.core.remotecontrol.api.RemoteControlService
import com.tencent.qqstock.kmp.lib.core.traderouter.api.TradeRouterService
import com.tencent.qqstock.kmp.lib.safecontainer.SafeContainerService

/**
 * 公开 API：获取服务实例
 */
object CoreServices {
    /**
     * defaultContext().get() yields the container, and get<T>() resolves by the type argument.
     * Whether repeated reads return the same object depends on how that type is bound.
     */
    val loginService: LoginService
        get() = KoinPlatformTools.defaultContext().get().get<LoginService>()

    val brokerService: BrokerService
        get() = KoinPlatformTools.defaultContext().get().get<BrokerService>()

    val logService: LogService
        get() = KoinPlatformTools.defaultContext().get().get<LogService>()

    val bstService: BstService
        get() = KoinPlatformTools.defaultContext().get().get<BstService>()

    val tradeRouterService: TradeRouterService
        get() = KoinPlatformTools.defaultContext().get().get<TradeRouterService>()

    val buglyService: BuglyService
        get() = KoinPlatformTools.defaultContext().get().get<BuglyService>()

    val remoteControlService: RemoteControlService
        get() = KoinPlatformTools.defaultContext().get().get<RemoteControlService>()

    val hybridStorageService: HybridStorageService
        get() = KoinPlatformTools.defaultContext().get().get<HybridStorageService>()

    val beaconReportService: BeaconReportService
        get() = KoinPlatformTools.defaultContext().get().get<BeaconReportService>()

    val mtaReportService: MtaReportService
        get() = KoinPlatformTools.defaultContext().get().get<MtaReportService>()

    /**
     * Unlike the others, this type is imported from the safecontainer package rather than a core
     * api package, but it is resolved the same way.
     */
    val safeContainerService: SafeContainerService
        get() = KoinPlatformTools.defaultContext().get().get<SafeContainerService>()
}
