/*
 * Forwards cross-platform event reports to the host BossReportComponent from MDMG, and sends
 * nothing when no component is registered.
 */
package com.tencent.portfolio.func_kmpmodule.bridge

import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.bossreport.BossReportComponent
import com.tencent.qqstock.kmp.lib.core.native_.bridge.MtaReportBridgeAdapter

/**
 * MTA 上报 Adapter Android 实现（调用 BossReportComponent）
 */
class MtaReportBridgeAdapterImpl : MtaReportBridgeAdapter {
    override fun reportEvent(eventName: String, map: Map<String, String>?) {
        val bossReport = MDMG.getComponent(BossReportComponent::class.java) ?: return
        // A null or empty map goes through reportExit with only the event name.
        if (map.isNullOrEmpty()) {
            bossReport.reportExit(eventName)
        } else {
            bossReport.reportEventMap(eventName, map)
        }
    }
}
