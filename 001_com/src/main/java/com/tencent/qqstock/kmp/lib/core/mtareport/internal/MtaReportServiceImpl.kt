/*
 * Implements the reporting interface by handing each event to the bridge adapter given at
 * construction.
 */
package com.tencent.qqstock.kmp.lib.core.mtareport.internal

import com.tencent.qqstock.kmp.lib.core.mtareport.api.MtaReportService
import com.tencent.qqstock.kmp.lib.core.native_.bridge.MtaReportBridgeAdapter

class MtaReportServiceImpl(
    private val bridgeAdapter: MtaReportBridgeAdapter
) : MtaReportService {

    override fun reportUserEvent(eventName: String, params: Map<String, String>) {
        try {
            // takeIf turns an empty map into null, so the adapter never receives an empty map;
            // Exceptions thrown by the adapter are swallowed and do not reach the caller.
            bridgeAdapter.reportEvent(eventName, params.takeIf { it.isNotEmpty() })
        } catch (e: Exception) {
            // 上报失败时忽略异常
        }
    }
}
