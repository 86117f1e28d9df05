/*
 * Forwards KMP analytics events to the Beacon SDK. It builds one event with a fixed app key and
 * the given code, copies each params entry into it, and reports it; null params add nothing.
 */
package com.tencent.portfolio.func_kmpmodule.bridge

import com.tencent.beacon.event.open.BeaconEvent
import com.tencent.beacon.event.open.BeaconReport
import com.tencent.qqstock.kmp.lib.core.native_.bridge.BeaconReportBridgeAdapter

internal class BeaconReportBridgeAdapterImpl : BeaconReportBridgeAdapter {

    override fun reportEvent(eventCode: String, params: Map<String, String>?) {
        val eventBuilder = BeaconEvent.builder()
            .withAppKey("YOUR_BEACON_APP_KEY")
            .withCode(eventCode)

        // 业务参数
        params?.forEach { (key, value) ->
            eventBuilder.withParams(key, value)
        }

        // 发送上报
        BeaconReport.getInstance().report(eventBuilder.build())
    }
}
