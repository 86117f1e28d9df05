/*
 * Starts and stops the shared KMP runtime for the app. init() first puts a fresh adapter into each
 * bridge slot of NativeBridgeHolder, then starts KmpLauncher unless it already reports running,
 * and only then sets the local flag. Both the flag and KmpLauncher's own state are consulted, so a
 * repeated init() returns early and shutdown() acts only when both say started. Any Exception
 * inside init() is logged and swallowed, leaving the flag false so a later init() runs both steps
 * again.
 */
package com.tencent.portfolio.func_kmpmodule

import com.example.libinterfacemodule.modules.kmp.IKmpComponent
import com.tencent.foundation.utility.QLog
import com.tencent.portfolio.func_kmpmodule.bridge.BeaconReportBridgeAdapterImpl
import com.tencent.portfolio.func_kmpmodule.bridge.BrokerBridgeAdapterImpl
import com.tencent.portfolio.func_kmpmodule.bridge.BuglyBridgeAdapterImpl
import com.tencent.portfolio.func_kmpmodule.bridge.HybridStorageBridgeAdapterImpl
import com.tencent.portfolio.func_kmpmodule.bridge.LogBridgeAdapterImpl
import com.tencent.portfolio.func_kmpmodule.bridge.LoginBridgeAdapterImpl
import com.tencent.portfolio.func_kmpmodule.bridge.MtaReportBridgeAdapterImpl
import com.tencent.portfolio.func_kmpmodule.bridge.RemoteControlBridgeAdapterImpl
import com.tencent.portfolio.func_kmpmodule.bridge.SmartBoxBridgeAdapterImpl
import com.tencent.portfolio.func_kmpmodule.bridge.TDLogBridgeAdapterImpl
import com.tencent.portfolio.func_kmpmodule.bridge.TradeRequestBridgeAdapterImpl
import com.tencent.portfolio.func_kmpmodule.bridge.TradeRouterBridgeAdapterImpl
import com.tencent.qqstock.kmp.lib.core.launch.KmpLauncher
import com.tencent.qqstock.kmp.lib.core.native_.NativeBridgeHolder

/**
 * KMP模块组件实现（KMP生命周期管理）
 */
class KmpComponentImpl : IKmpComponent {

    /**
     * Set only after adapter registration and the launcher step both finish without throwing;
     * cleared again by shutdown().
     */
    private var isInitialized = false

    companion object {
        private const val TAG = "KmpComponentImpl"
    }

    override fun init() {
        try {
            if (isInitialized) {
                QLog.dd(TAG, "init() 已初始化，跳过重复初始化")
                return
            }

            QLog.dd(TAG, "init() 开始执行KMP初始化")
            // Registration comes first so every NativeBridgeHolder slot is filled before
            // KmpLauncher.initialize() can run.
            registerBridgeAdapters()
            initialize()
            // Reached only if neither step threw; after an exception the flag stays false and the
            // next init() reassigns all adapters and retries the launcher.
            isInitialized = true
            QLog.dd(TAG, "init() KMP初始化完成")
        } catch (e: Exception) {
            QLog.dd(TAG, "init() KMP初始化异常: ${e.message}")
        }
    }

    /**
     * 将KMP桥接适配器实现注册到NativeBridgeHolder。
     */
    private fun registerBridgeAdapters() {
        // Each call creates new adapter instances and overwrites whatever the holder held before.
        QLog.dd(TAG, "registerBridgeAdapters() 开始注册桥接适配器")
        NativeBridgeHolder.loginBridgeAdapter = LoginBridgeAdapterImpl()
        NativeBridgeHolder.brokerBridgeAdapter = BrokerBridgeAdapterImpl()
        NativeBridgeHolder.logBridgeAdapter = LogBridgeAdapterImpl()
        NativeBridgeHolder.tdLogBridgeAdapter = TDLogBridgeAdapterImpl()
        NativeBridgeHolder.buglyBridgeAdapter = BuglyBridgeAdapterImpl()
        NativeBridgeHolder.tradeRouterBridgeAdapter = TradeRouterBridgeAdapterImpl()
        NativeBridgeHolder.remoteControlBridgeAdapter = RemoteControlBridgeAdapterImpl()
        NativeBridgeHolder.hybridStorageBridgeAdapter = HybridStorageBridgeAdapterImpl()
        NativeBridgeHolder.smartBoxBridgeAdapter = SmartBoxBridgeAdapterImpl()
        NativeBridgeHolder.tradeRequestBridgeAdapter = TradeRequestBridgeAdapterImpl()
        NativeBridgeHolder.beaconReportBridgeAdapter = BeaconReportBridgeAdapterImpl()
        NativeBridgeHolder.mtaReportBridgeAdapter = MtaReportBridgeAdapterImpl()
        QLog.dd(TAG, "registerBridgeAdapters() 桥接适配器注册完成")
    }

    private fun initialize() {
        // If the launcher already reports initialized, starting is skipped but init() still goes
        // on to set this component's flag.
        if (!KmpLauncher.isInitialized()) {
            QLog.dd(TAG, "initialize() KmpLauncher开始初始化")
            KmpLauncher.initialize()
            QLog.dd(TAG, "initialize() KmpLauncher初始化完成")
        } else {
            QLog.dd(TAG, "initialize() KmpLauncher已初始化，跳过")
        }
    }

    /**
     * 销毁KMP模块。
     */
    fun shutdown() {
        QLog.dd(TAG, "shutdown() 开始销毁KMP模块, isInitialized=$isInitialized, launcherInitialized=${KmpLauncher.isInitialized()}")
        // Both must be true: a launcher running while this flag is false is left running, and a
        // true flag with a stopped launcher is not cleared here.
        if (isInitialized && KmpLauncher.isInitialized()) {
            KmpLauncher.shutdown()
            isInitialized = false
            QLog.dd(TAG, "shutdown() KMP模块销毁完成")
        }
    }

    /**
     * 检查KMP模块是否已初始化。
     */
    fun isInitialized(): Boolean {
        // True only when this component's flag and the launcher agree, e.g. flag true but launcher
        // stopped gives false.
        return isInitialized && KmpLauncher.isInitialized()
    }
}
