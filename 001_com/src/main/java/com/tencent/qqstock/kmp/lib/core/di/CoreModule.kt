/*
 * Wires the core services into one dependency module: native bridge adapters come from the static
 * NativeBridgeHolder, each service implementation is bound to its interface as a single shared
 * instance, and implementations receive their collaborators through get(). The native side must
 * fill the holder's adapter fields first. The container then builds each instance when it is first
 * requested and reuses it afterwards. Services stack on one another, so requesting one service can
 * build a whole chain and needs every adapter on that chain; BstService, for example, pulls in the
 * trade, login, broker, logging and storage services.
 */
package com.tencent.qqstock.kmp.lib.core.di

import com.tencent.qqstock.kmp.lib.core.auth.api.LoginService
import com.tencent.qqstock.kmp.lib.core.auth.internal.LoginServiceImpl
import com.tencent.qqstock.kmp.lib.core.beaconreport.api.BeaconReportService
import com.tencent.qqstock.kmp.lib.core.beaconreport.internal.BeaconReportServiceImpl
import com.tencent.qqstock.kmp.lib.core.broker.api.BrokerService
import com.tencent.qqstock.kmp.lib.core.broker.internal.BrokerServiceImpl
import com.tencent.qqstock.kmp.lib.core.bst.api.BstService
import com.tencent.qqstock.kmp.lib.core.bst.internal.BstServiceImpl
import com.tencent.qqstock.kmp.lib.core.bugly.api.BuglyService
import com.tencent.qqstock.kmp.lib.core.bugly.internal.BuglyServiceImpl
import com.tencent.qqstock.kmp.lib.core.di.inject.api.Module
import com.tencent.qqstock.kmp.lib.core.di.inject.api.module
import com.tencent.qqstock.kmp.lib.core.hybridstorage.api.HybridStorageService
import com.tencent.qqstock.kmp.lib.core.hybridstorage.internal.HybridStorageServiceImpl
import com.tencent.qqstock.kmp.lib.core.log.api.LogConfigDto
import com.tencent.qqstock.kmp.lib.core.log.api.LogService
import com.tencent.qqstock.kmp.lib.core.log.internal.LogServiceImpl
import com.tencent.qqstock.kmp.lib.core.mtareport.api.MtaReportService
import com.tencent.qqstock.kmp.lib.core.mtareport.internal.MtaReportServiceImpl
import com.tencent.qqstock.kmp.lib.core.native_.NativeBridgeHolder
import com.tencent.qqstock.kmp.lib.core.native_.bridge.BeaconReportBridgeAdapter
import com.tencent.qqstock.kmp.lib.core.native_.bridge.BrokerBridgeAdapter
import com.tencent.qqstock.kmp.lib.core.native_.bridge.BuglyBridgeAdapter
import com.tencent.qqstock.kmp.lib.core.native_.bridge.HybridStorageBridgeAdapter
import com.tencent.qqstock.kmp.lib.core.native_.bridge.LogBridgeAdapter
import com.tencent.qqstock.kmp.lib.core.native_.bridge.LoginBridgeAdapter
import com.tencent.qqstock.kmp.lib.core.native_.bridge.MtaReportBridgeAdapter
import com.tencent.qqstock.kmp.lib.core.native_.bridge.RemoteControlBridgeAdapter
import com.tencent.qqstock.kmp.lib.core.native_.bridge.SmartBoxBridgeAdapter
import com.tencent.qqstock.kmp.lib.core.native_.bridge.TradeRouterBridgeAdapter
import com.tencent.qqstock.kmp.lib.core.remotecontrol.api.RemoteControlService
import com.tencent.qqstock.kmp.lib.core.remotecontrol.internal.RemoteControlServiceImpl
import com.tencent.qqstock.kmp.lib.core.safecontainer.internal.SafeContainerInitializer
import com.tencent.qqstock.kmp.lib.core.smartbox.api.SmartBoxService
import com.tencent.qqstock.kmp.lib.core.smartbox.internal.SmartBoxServiceImpl
import com.tencent.qqstock.kmp.lib.core.stockbase.api.StockLogic
import com.tencent.qqstock.kmp.lib.core.stockbase.internal.StockLogicImpl
import com.tencent.qqstock.kmp.lib.core.tdlog.TDLogPlugin
import com.tencent.qqstock.kmp.lib.core.traderequest.api.TradeRequestService
import com.tencent.qqstock.kmp.lib.core.traderequest.internal.TradeRequestServiceImpl
import com.tencent.qqstock.kmp.lib.core.traderequest.internal.TradeSessionManager
import com.tencent.qqstock.kmp.lib.core.traderouter.api.TradeRouterService
import com.tencent.qqstock.kmp.lib.core.traderouter.internal.TradeRouterServiceImpl
import com.tencent.qqstock.kmp.lib.safecontainer.SafeContainerService

/**
 * Each single block binds exactly one type, and get<T>() looks up by type when an instance is
 * built, so a definition may name a type declared further down, as SmartBoxService does with
 * LogService.
 */
val coreModule: Module = module {

    // === 1. 桥接 Adapter（由 NativeBridgeHolder 提供，未设置时抛出异常） ===
    single<LoginBridgeAdapter> { 
        // The null check sits inside the definition, so it reads NativeBridgeHolder when the
        // adapter instance is created. If the field is still null, checkNotNull throws
        // IllegalStateException with this message, and any service that needed the adapter fails
        // to build too.
        checkNotNull(NativeBridgeHolder.loginBridgeAdapter) {
            "LoginBridgeAdapter not initialized. Please set NativeBridgeHolder.loginBridgeAdapter before Koin initialization."
        }
    }

    single<BrokerBridgeAdapter> { 
        // BrokerService depends on this adapter, and through it so do TradeRouterService,
        // TradeRequestService and BstService.
        checkNotNull(NativeBridgeHolder.brokerBridgeAdapter) {
            "BrokerBridgeAdapter not initialized. Please set NativeBridgeHolder.brokerBridgeAdapter before Koin initialization."
        }
    }

    single<LogBridgeAdapter> { 
        // LogService needs this adapter, and LogService is in turn a dependency of the SmartBox,
        // RemoteControl, HybridStorage, TradeRequest, Bst and SafeContainer services, so a missing
        // log adapter breaks most of the module.
        checkNotNull(NativeBridgeHolder.logBridgeAdapter) {
            "LogBridgeAdapter not initialized. Please set NativeBridgeHolder.logBridgeAdapter before Koin initialization."
        }
    }

    single<BuglyBridgeAdapter> { 
        // BuglyService is built from this adapter alone, which lets LogService depend on
        // BuglyService without forming a cycle.
        checkNotNull(NativeBridgeHolder.buglyBridgeAdapter) {
            "BuglyBridgeAdapter not initialized. Please set NativeBridgeHolder.buglyBridgeAdapter before Koin initialization."
        }
    }

    single<TradeRouterBridgeAdapter> { 
        checkNotNull(NativeBridgeHolder.tradeRouterBridgeAdapter) {
            "TradeRouterBridgeAdapter not initialized. Please set NativeBridgeHolder.tradeRouterBridgeAdapter before Koin initialization."
        }
    }

    single<RemoteControlBridgeAdapter> { 
        checkNotNull(NativeBridgeHolder.remoteControlBridgeAdapter) {
            "RemoteControlBridgeAdapter not initialized. Please set NativeBridgeHolder.remoteControlBridgeAdapter before Koin initialization."
        }
    }

    single<HybridStorageBridgeAdapter> { 
        checkNotNull(NativeBridgeHolder.hybridStorageBridgeAdapter) {
            "HybridStorageBridgeAdapter not initialized. Please set NativeBridgeHolder.hybridStorageBridgeAdapter before Koin initialization."
        }
    }

    single<SmartBoxBridgeAdapter> { 
        checkNotNull(NativeBridgeHolder.smartBoxBridgeAdapter) {
            "SmartBoxBridgeAdapter not initialized. Please set NativeBridgeHolder.smartBoxBridgeAdapter before Koin initialization."
        }
    }

    single<BeaconReportBridgeAdapter> { 
        // The Beacon and MTA adapters are needed only by their report services, and
        // SafeContainerService is the only definition here that pulls those services in.
        checkNotNull(NativeBridgeHolder.beaconReportBridgeAdapter) {
            "BeaconReportBridgeAdapter not initialized. Please set NativeBridgeHolder.beaconReportBridgeAdapter before Koin initialization."
        }
    }

    single<MtaReportBridgeAdapter> { 
        checkNotNull(NativeBridgeHolder.mtaReportBridgeAdapter) {
            "MtaReportBridgeAdapter not initialized. Please set NativeBridgeHolder.mtaReportBridgeAdapter before Koin initialization."
        }
    }

    // === 2. Impl → Interface ===
    // Koin 单例化 LoginService，注入 LoginBridgeAdapter
    single<LoginService> { LoginServiceImpl(get<LoginBridgeAdapter>()) }

    // Koin 单例化 BrokerService，注入 BrokerBridgeAdapter
    single<BrokerService> { BrokerServiceImpl(get<BrokerBridgeAdapter>()) }

    // Koin 单例化 BuglyService，注入 BuglyBridgeAdapter
    single<BuglyService> { BuglyServiceImpl(get<BuglyBridgeAdapter>()) }

    // Koin 单例化 BeaconReportService，注入 BeaconReportBridgeAdapter
    single<BeaconReportService> { BeaconReportServiceImpl(get<BeaconReportBridgeAdapter>()) }

    // Koin 单例化 MtaReportService，注入 MtaReportBridgeAdapter
    single<MtaReportService> { MtaReportServiceImpl(get<MtaReportBridgeAdapter>()) }

    // Koin 单例化 SmartBoxService，注入 SmartBoxBridgeAdapter 与 LogService
    // 注意：SmartBoxService 需要构造器参数，使用 get<T>() 从 Koin 容器获取依赖
    single<SmartBoxService> { SmartBoxServiceImpl(get<SmartBoxBridgeAdapter>(), get<LogService>()) }

    // Koin 单例化 StockLogic
    single<StockLogic> { StockLogicImpl() }

    // Koin 单例化 LogService，注入 LogBridgeAdapter 与 LogConfigDto（插件通过 TDLogPlugin 包装注入）
    // 插件装配：TDLogPlugin 依赖 BridgeAdapter + BuglyService
    single<LogService> {
        // BuglyService is fetched once before the plugin list so that the same instance is handed
        // to TDLogPlugin.
        val bugly = get<BuglyService>()
        val plugins = buildList {
            // Unlike the adapters above, the TD log adapter is optional: when
            // NativeBridgeHolder.tdLogBridgeAdapter is null, the list stays empty and
            // LogServiceImpl starts with no plugins instead of throwing.
            NativeBridgeHolder.tdLogBridgeAdapter?.let { add(TDLogPlugin(it, bugly)) }
        }
        // bridgeAdapter = get() resolves to LogBridgeAdapter from the parameter type, and the
        // initial config carries the "[KMP]" tag prefix together with the plugins collected above.
        LogServiceImpl(
            bridgeAdapter = get(),
            initialConfig = LogConfigDto(tagPrefix = "[KMP]", plugins = plugins)
        )
    }

    // Koin 单例化 TradeRouterService，注入 TradeRouterBridgeAdapter 与 BrokerService
    single<TradeRouterService> { TradeRouterServiceImpl(get<TradeRouterBridgeAdapter>(), get<BrokerService>()) }

    // Koin 单例化 RemoteControlService，注入 BuglyService + LogService
    single<RemoteControlService> {
        // RemoteControlService depends on LogService, and LogService reaches BuglyService. If
        // either LogService or BuglyService ever asks for RemoteControlService or
        // HybridStorageService, resolution would loop.
        RemoteControlServiceImpl(
            buglyService = get(),
            logService = get()
        )
    }

    // Koin 单例化 HybridStorageService，注入 BuglyService + LogService
    single<HybridStorageService> {
        HybridStorageServiceImpl(
            buglyService = get(),
            logService = get()
        )
    }

    // === 3. TradeSessionManager ===
    // 注入 TradeRequestBridgeAdapter + LoginService
    single<TradeSessionManager> {
        // The trade request adapter has no single definition of its own. It is read straight from
        // NativeBridgeHolder here and again for TradeRequestService, so both checks must stay in
        // step. This manager is built once and shared with TradeRequestService through get().
        TradeSessionManager(
            bridgeAdapter = checkNotNull(NativeBridgeHolder.tradeRequestBridgeAdapter) {
                "TradeRequestBridgeAdapter not initialized. Please set NativeBridgeHolder.tradeRequestBridgeAdapter before Koin initialization."
            },
            loginService = get()
        )
    }

    // Koin 单例化 TradeRequestService，注入 TradeRequestBridgeAdapter + TradeSessionManager + BrokerService + LogService + BuglyService
    single<TradeRequestService> {
        TradeRequestServiceImpl(
            bridgeAdapter = checkNotNull(NativeBridgeHolder.tradeRequestBridgeAdapter) {
                "TradeRequestBridgeAdapter not initialized. Please set NativeBridgeHolder.tradeRequestBridgeAdapter before Koin initialization."
            },
            sessionManager = get(),
            brokerService = get(),
            logService = get(),
            buglyService = get()
        )
    }

    // Koin 单例化 BstService，注入 TradeRequestService + LoginService + BrokerService + RemoteControlService + LogService + BuglyService + HybridStorageService + StockLogic
    single<BstService> {
        // All eight arguments are positional get() calls whose types are inferred from
        // BstServiceImpl's constructor, in the order listed in the comment above. Adding a
        // constructor parameter needs another get() here, and every listed service, with its
        // adapters, must resolve.
        BstServiceImpl(get(), get(), get(), get(), get(), get(), get(), get())
    }

    // Koin 单例化 SafeContainerService，注入 LogService + BuglyService + BeaconReportService + MtaReportService + RemoteControlService
    single<SafeContainerService> {
        // The bound instance is whatever SafeContainerInitializer.initialize returns. That
        // initialization therefore runs when SafeContainerService is first requested, and the log,
        // Bugly, Beacon, MTA and remote control services, along with their adapters, must all be
        // resolvable at that moment.
        SafeContainerInitializer.initialize(
            logService = get(),
            buglyService = get(),
            beaconReportService = get(),
            mtaReportService = get(),
            remoteControlService = get()
        )
    }
}
