/*
 * Turns BST outcomes into Beacon events: invocations, request failures, session expiry,
 * broker-list load failures and cache evictions. Each public method builds a string-to-string map
 * keyed by BstEventField names. It then adds the broker code through addCommonFields and passes
 * the map with the matching BstEvent code to report. report sends the event through
 * BeaconReportService.reportEvent, then writes the same code and map through logService.b. Numbers
 * and booleans are sent in their toString forms.
 */
package com.tencent.qqstock.kmp.lib.core.bst.internal

import com.tencent.qqstock.kmp.lib.core.beaconreport.api.BeaconReportService
import com.tencent.qqstock.kmp.lib.core.bst.api.BstQueryType
import com.tencent.qqstock.kmp.lib.core.log.api.LogService

/**
 * 笔笔通模块埋点上报工具
 *
 * - 事件代码为静态常量
 * - 指标值为动态参数
 */
internal class BstReporter(
    private val beaconReportService: BeaconReportService,
    private val logService: LogService,
) {

    /**
     * 上报入口调用
     *
     * @param queryType 查询类型
     * @param brokerCode 券商代码
     * @param fromCache 是否命中缓存
     * @param success 是否成功
     * @param durationMs 耗时（毫秒）
     */
    fun reportInvoke(
        queryType: BstQueryType,
        brokerCode: String?,
        fromCache: Boolean,
        success: Boolean,
        durationMs: Long,
    ) {
        // Example: a successful 120 ms cache hit gives from_cache=true, success=true,
        // duration_ms=120, plus query_type as the enum name.
        val params = mutableMapOf(
            BstEventField.QUERY_TYPE to queryType.name,
            BstEventField.FROM_CACHE to fromCache.toString(),
            BstEventField.SUCCESS to success.toString(),
            BstEventField.DURATION_MS to durationMs.toString(),
        )
        addCommonFields(params, brokerCode)
        report(BstEvent.INVOKE, params)
    }

    /**
     * 上报请求失败
     *
     * @param queryType 查询类型
     * @param brokerCode 券商代码
     * @param reason 失败原因（参见 [BstFailReason]）
     * @param retcode 服务端 retcode，为空时不上报
     */
    fun reportRequestFail(
        queryType: BstQueryType,
        brokerCode: String?,
        reason: String,
        retcode: String? = null,
    ) {
        val params = mutableMapOf(
            BstEventField.QUERY_TYPE to queryType.name,
            BstEventField.REASON to reason,
        )
        // A null or empty retcode leaves the key out entirely instead of sending an empty value.
        if (!retcode.isNullOrEmpty()) {
            params[BstEventField.RETCODE] = retcode
        }
        addCommonFields(params, brokerCode)
        report(BstEvent.REQ_FAIL, params)
    }

    /**
     * 上报会话过期
     */
    fun reportSessionExpired(
        queryType: BstQueryType,
        brokerCode: String?,
    ) {
        val params = mutableMapOf(
            BstEventField.QUERY_TYPE to queryType.name,
        )
        addCommonFields(params, brokerCode)
        report(BstEvent.SESSION_EXPIRED, params)
    }

    /**
     * 上报券商列表加载失败
     */
    fun reportBrokersLoadFail() {
        // With a null broker code addCommonFields adds nothing, so this event goes out with an
        // empty map.
        val params = mutableMapOf<String, String>()
        addCommonFields(params, null)
        report(BstEvent.BROKERS_LOAD_FAIL, params)
    }

    /**
     * 上报缓存淘汰事件
     *
     * @param evictedCount 淘汰数量
     * @param cacheCount 当前缓存总数
     * @param maxCacheSize 缓存上限
     */
    fun reportCacheEvicted(evictedCount: Int, cacheCount: Int, maxCacheSize: Int) {
        val params = mutableMapOf(
            BstEventField.EVICTED_COUNT to evictedCount.toString(),
            BstEventField.CACHE_COUNT to cacheCount.toString(),
            BstEventField.MAX_CACHE_SIZE to maxCacheSize.toString(),
        )
        addCommonFields(params, null)
        report(BstEvent.CACHE_EVICTED, params)
    }

    private fun addCommonFields(params: MutableMap<String, String>, brokerCode: String?) {
        // Null or empty broker codes are omitted, so broker_code appears only with a real value;
        // the eviction and broker-list events pass null.
        if (!brokerCode.isNullOrEmpty()) {
            params[BstEventField.BROKER_CODE] = brokerCode
        }
    }

    private fun report(event: BstEvent, params: Map<String, String>) {
        // The event is sent before the log line, and both use the same map, so the log shows what
        // was reported.
        beaconReportService.reportEvent(event.code, params)
        logService.b(TAG, "report ${event.code} -> $params")
    }

    companion object {
        private const val TAG = "BstReporter"
    }
}
