package com.tencent.qqstock.kmp.lib.core.beaconreport.internal

import com.tencent.qqstock.kmp.lib.core.beaconreport.api.BeaconReportService
import com.tencent.qqstock.kmp.lib.core.native_.bridge.BeaconReportBridgeAdapter

/**
 * Beacon 上报服务实现类。
 *
 * 将 Native 端 BeaconReportBridgeAdapter 适配为核心层 BeaconReportService 接口。
 *
 * @param bridgeAdapter Native 端 Beacon 上报桥接接口。
 */
class BeaconReportServiceImpl(
    private val bridgeAdapter: BeaconReportBridgeAdapter
) : BeaconReportService {

    /**
     * Every Exception from the bridge is swallowed, so the caller never learns whether the event
     * was sent; an empty params map reaches the bridge as null, not as an empty map.
     */
    override fun reportEvent(eventCode: String, params: Map<String, String>) {
        // 静默捕获所有异常，上报失败不影响业务
        try {
            // 空参数以 null 传给 Native 层
            bridgeAdapter.reportEvent(eventCode, params.ifEmpty { null })
        } catch (e: Exception) {
            // 静默忽略
        }
    }
}
