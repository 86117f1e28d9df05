/*
 * Looks up a fund's type over HTTP and reports whether it is a money fund. shouldQueryFundQt
 * decides from cls or the code pattern whether a lookup applies. getFundQtInfo extracts a
 * six-digit code and answers from fundQtInfoCache when it can; otherwise it sends one
 * NetworkAdapter.get per code while later callers for that code queue in pendingCallbacks.
 * getResponseText flattens the response into ="a~b~..." text, from which parseFundQtInfo reads the
 * type at field 31 and its name at field 36. The cache and the queue are shared by all callers of
 * the object.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.utils

import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.pages.mocktrade.platform.NetworkAdapter

/**
 * 基金实时信息接口工具类
 * 返回格式: xxx="以'~'分隔的字段"
 * 索引31: 基金类型; 索引36: 基金类型说明名称
 */
object FundQt {

    /** 基金类型字段索引 */
    private const val FUND_TYPE_INDEX = 31

    /** 基金类型说明名称索引 */
    private const val FUND_TYPE_NAME_INDEX = 36

    /** 基金类型：货币基金 */
    private const val MONEY_FUND_TYPE = "Currency"

    /**
     * 基金信息实时接口
     */
    private const val FUND_QT_URL = "https://fund-quote.example/"

    /**
     * 请求前缀（查询基金为 s_jj+代码）
     */
    private const val FUND_QT_PREFIX = "s_jj"

    /**
     * 基金代码：6 位，以 5 开头或以 15/16/18 开头
     */
    private val FUND_CODE_PATTERN = Regex("^(5\\d{5}|1[568]\\d{4})$")

    /** 基金信息结果 */
    data class FundQtInfo(
        val fundType: String = "",
        val fundTypeName: String = "",
        val isMoneyFund: Boolean = false
    )

    /** 基金信息缓存 */
    private val fundQtInfoCache = mutableMapOf<String, FundQtInfo>()

    /**
     * 待处理回调队列
     */
    private val pendingCallbacks = mutableMapOf<String, MutableList<(FundQtInfo) -> Unit>>()

    /**
     * 提取基金代码
     */
    private fun normalizeFundCode(code: String?): String {
        // Takes the first run of six digits anywhere, e.g. sh510300 gives 510300; null input or no
        // such run gives an empty string.
        return Regex("\\d{6}").find(code ?: "")?.value ?: ""
    }

    /**
     * 是否应请求基金实时接口
     * cls=='5' 视为基金/ETF；否则按基金代码判断，6 位以 5 开头或以 15/16/18 开头视为基金/ETF。
     */
    fun shouldQueryFundQt(cls: String?, code: String?): Boolean {
        // Example: 159915 and 510300 match the pattern, while 600000 qualifies only when cls is
        // "5".
        return cls == "5" || FUND_CODE_PATTERN.matches(normalizeFundCode(code))
    }

    private fun getResponseText(response: JSONObject?): String {
        if (response == null) return ""
        val keys = response.keys()
        // Only the value under the first key is read; an empty object yields an empty string.
        val firstKey = keys.asSequence().firstOrNull() ?: return ""
        return when (val value = response.opt(firstKey)) {
            is JSONArray -> "=\"" + buildString {
                for (index in 0 until value.length()) {
                    if (index > 0) {
                        append("~")
                    }
                    append(value.opt(index)?.toString() ?: "")
                }
            } + "\""
            is String -> value
            else -> ""
        }
    }

    fun parseFundQtInfo(responseText: String): FundQtInfo {
        // Takes the first quoted value after an equals sign; with no match the content is empty
        // and both fields come out empty.
        val match = Regex("=\"([^\"]*)\"").find(responseText)
        val content = match?.groupValues?.getOrNull(1) ?: ""
        val fields = content.split("~")
        // Fewer than 32 or 37 fields leave the matching value empty instead of throwing.
        val fundType = fields.getOrNull(FUND_TYPE_INDEX) ?: ""
        val fundTypeName = fields.getOrNull(FUND_TYPE_NAME_INDEX) ?: ""
        return FundQtInfo(
            fundType = fundType,
            fundTypeName = fundTypeName,
            isMoneyFund = fundType == MONEY_FUND_TYPE
        )
    }

    /**
     * 获取基金实时信息(带缓存)
     */
    fun getFundQtInfo(
        pager: BasePager?,
        code: String,
        callback: (FundQtInfo) -> Unit
    ) {
        val normalizedCode = normalizeFundCode(code)
        // These early answers are not cached, so a later call that passes a pager still fetches.
        if (normalizedCode.isEmpty() || pager == null) {
            callback(FundQtInfo())
            return
        }

        // A cache hit calls back synchronously, before getFundQtInfo returns.
        fundQtInfoCache[normalizedCode]?.let { cached ->
            callback(cached)
            return
        }

        // A request for this code is already in flight; the callback waits for its result instead
        // of starting another.
        pendingCallbacks[normalizedCode]?.let { callbacks ->
            callbacks.add(callback)
            return
        }

        // The list is registered before the request, so callers that arrive while it runs join it.
        pendingCallbacks[normalizedCode] = mutableListOf(callback)
        val params = JSONObject().apply {
            put("fmt", "json")
            put("q", FUND_QT_PREFIX + normalizedCode)
        }
        NetworkAdapter.get(pager, FUND_QT_URL, params) { success, response, _ ->
            val info = if (success && response != null) {
                parseFundQtInfo(getResponseText(response))
            } else {
                FundQtInfo()
            }
            // Failed requests are cached as the default FundQtInfo as well, so later calls for
            // this code reuse it without fetching again.
            fundQtInfoCache[normalizedCode] = info
            // The list is removed before the callbacks run, so each queued callback fires once
            // with the same info.
            pendingCallbacks.remove(normalizedCode)?.forEach { pendingCallback ->
                pendingCallback(info)
            }
        }
    }
}
