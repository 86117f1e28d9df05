package com.tencent.qqstock.kmp.lib.core.beaconreport.api

/**
 * Beacon 上报服务接口。
 */
interface BeaconReportService {

    /**
     * 上报事件数据。
     *
     * @param eventCode 事件标识码
     * @param params 事件参数
     */
    fun reportEvent(eventCode: String, params: Map<String, String>)
}
