/*
 * Formats one-line log messages for the BST query flow and hands them to the injected LogService.
 * These cover entry, exit, ctx validation failure, setting sync, cache decision, and network
 * request and response. Entry and non-null exit lines go through logService.c, a null exit through
 * logService.d, and the rest through logService.a with LogLevel.DEBUG and a message lambda.
 * Nullable values print as "-", and data lists shrink to their size plus first and last entries.
 * Besides the LogService the class holds no state, so calls need no order.
 */
package com.tencent.qqstock.kmp.lib.core.bst.internal

import com.tencent.qqstock.kmp.lib.core.bst.api.BstBasicDataDto
import com.tencent.qqstock.kmp.lib.core.bst.api.BstMarkDto
import com.tencent.qqstock.kmp.lib.core.bst.api.BstQueryParamsDto
import com.tencent.qqstock.kmp.lib.core.bst.api.BstSpecDataDto
import com.tencent.qqstock.kmp.lib.core.log.api.LogLevel
import com.tencent.qqstock.kmp.lib.core.log.api.LogService

/**
 * BST 入口日志辅助
 *
 * 职责：把 "入口 / 出口 / 缓存决策 / 网络请求 / 网络响应" 关键状态写入日志。
 *
 * 设计：
 * - 依赖外部注入的 [LogService]。
 * - 业务状态摘要（basic/spec 列表）均以 size + 首末元素形式压缩。
 */
internal class BstLogger(private val logService: LogService) {

    /**
     * 入口日志：记录一次查询调用时的关键参数
     */
    fun logEntry(params: BstQueryParamsDto, brokerCode: String?, accountMode: String?) {
        // Nullable broker, account mode and endDate print as NA ("-"), so every key still appears
        // when a value is absent; queryType is written by its enum name.
        logService.c(
            TAG,
            "entry q=${params.queryType.name} stk=${params.stockCode} " +
                "broker=${brokerCode ?: NA} acc=${accountMode ?: NA} " +
                "endDate=${params.endDate ?: NA} size=${params.size}",
        )
    }

    /**
     * 出口日志：记录返回前的结果摘要
     *
     * @param fromCache 是否命中缓存
     * @param stale     是否返回了陈旧缓存
     * @param durationMs 入口到出口耗时（毫秒）
     */
    fun logResult(
        params: BstQueryParamsDto,
        brokerCode: String?,
        result: BstMarkDto?,
        fromCache: Boolean,
        stale: Boolean,
        durationMs: Long,
    ) {
        // A null result has no status or lists to summarize, so a shorter line goes through d and
        // the method returns before result is dereferenced.
        if (result == null) {
            logService.d(
                TAG,
                "exit q=${params.queryType.name} stk=${params.stockCode} " +
                    "broker=${brokerCode ?: NA} result=null dur=${durationMs}ms",
            )
            return
        }
        // All four result lists are summarized, e.g. a history list of 30 entries prints as
        // [30,firstDate~lastDate]; a missing endDate prints as "-".
        logService.c(
            TAG,
            "exit q=${params.queryType.name} stk=${params.stockCode} broker=${brokerCode ?: NA} " +
                "status=${result.bstStatus} exist=${result.bstExist} " +
                "hist=${summarizeBasic(result.historyBst)} today=${summarizeBasic(result.todayBst)} " +
                "specHist=${summarizeSpec(result.historyBstSpec)} " +
                "specToday=${summarizeSpec(result.todayBstSpec)} noMore=${result.noMoreData} " +
                "endDate=${result.endDate ?: NA} cache=$fromCache stale=$stale dur=${durationMs}ms",
        )
    }

    /**
     * ctx 校验失败日志
     */
    fun logCtxValidationFailed(reason: String, brokerCode: String?, stockCode: String?) {
        logService.a(LogLevel.DEBUG, TAG) {
            "ctx invalid reason=$reason broker=${brokerCode ?: NA} stk=${stockCode ?: NA}"
        }
    }

    /**
     * 设置同步日志
     *
     * @param hitMemCache 是否命中内存缓存
     * @param enabled     是否启用
     */
    fun logSettingSync(hitMemCache: Boolean, enabled: Boolean) {
        logService.a(LogLevel.DEBUG, TAG) {
            "settingSync hit=$hitMemCache enabled=$enabled"
        }
    }

    /**
     * 缓存决策日志：记录缓存判定结果
     */
    fun logCacheDecision(decision: String, markCache: BstMarkDto) {
        // Reads only list sizes and firstRequestTime from markCache; callers can pass one of the
        // companion's DECISION_* constants as decision.
        logService.a(LogLevel.DEBUG, TAG) {
            "cacheDecision $decision histSize=${markCache.historyBst.size} " +
                "todaySize=${markCache.todayBst.size} firstReqTs=${markCache.firstRequestTime}"
        }
    }

    /**
     * 网络请求前日志
     */
    fun logNetworkRequest(internalQueryType: String, request: BstRequestDto) {
        // Every request field is nullable and prints as "-" when absent.
        logService.a(LogLevel.DEBUG, TAG) {
            "net req type=$internalQueryType stk=${request.stockCode ?: NA} mkt=${request.market ?: NA} " +
                "size=${request.size ?: NA} endDate=${request.endDate ?: NA} " +
                "startDate=${request.startDate ?: NA}"
        }
    }

    /**
     * 网络响应解析日志
     */
    fun logNetworkResponse(
        internalQueryType: String,
        response: BstNetworkResponseDto,
        durationMs: Long,
    ) {
        logService.a(LogLevel.DEBUG, TAG) {
            "net resp type=$internalQueryType retcode=${response.retcode} " +
                "bstStatus=${response.bstStatus} bstExist=${response.bstExist ?: NA} " +
                "hist=${summarizeBasic(response.historyBst ?: emptyList())} " +
                "today=${summarizeBasic(response.todayBst ?: emptyList())} " +
                "specHist=${summarizeSpec(response.historyBstSpec ?: emptyList())} " +
                "specToday=${summarizeSpec(response.todayBstSpec ?: emptyList())} dur=${durationMs}ms"
        }
    }

    /** 压缩 basic 列表为 "[N,first~last]"，便于单行日志阅读 */
    private fun summarizeBasic(list: List<BstBasicDataDto>): String {
        // The empty check must come first because first() and last() throw on an empty list.
        if (list.isEmpty()) return EMPTY_SUMMARY
        // Example: entries dated d1, d2, d3 give "[3,d1~d3]"; a single entry gives "[1,d1~d1]".
        return "[${list.size},${list.first().date}~${list.last().date}]"
    }

    /** 压缩 spec 列表为 "[N,first@time~last@time]"，便于单行日志阅读 */
    private fun summarizeSpec(list: List<BstSpecDataDto>): String {
        if (list.isEmpty()) return EMPTY_SUMMARY
        // Same shape with matchedTime after @, e.g. two entries give "[2,d1@t1~d2@t2]".
        return "[${list.size},${list.first().date}@${list.first().matchedTime}" +
            "~${list.last().date}@${list.last().matchedTime}]"
    }

    /**
     * TAG, NA and EMPTY_SUMMARY stay private; the DECISION_* values are public for callers
     * building logCacheDecision's decision argument.
     */
    companion object {
        private const val TAG = "BstLogger"
        private const val NA = "-"
        private const val EMPTY_SUMMARY = "[0]"

        /** 缓存决策常量：合法 */
        const val DECISION_CACHE_VALID = "cache_valid"

        /** 缓存决策常量：失效 */
        const val DECISION_CACHE_INVALID = "cache_invalid"

        /** 缓存决策常量：带 endDate */
        const val DECISION_HAS_END_DATE = "has_endDate"
    }
}
