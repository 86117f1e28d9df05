/*
 * Wraps the network calls of the price-alert list page: loading the alert queue, fetching short
 * quotes for linked codes, deleting an alert config, searching stocks and reading the watchlist's
 * 全部 group. The four gateway calls go through acquireModule.httpRequest as GET requests with the
 * same referer and user-agent headers and an r value from randomCacheBuster. Each call reports
 * back through a (result, success) callback. loadTipsList hands the tips array to
 * parseTipsListFromJsonArray, which builds TipsQueryDetailItem records and lets parseTipsList turn
 * each one into a TipsListItem with display rows. The methods share no mutable state; only ctx is
 * used for the quote service and URL encoding.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.IPager
import com.tencent.qqstock.kuikly.base.getCryptionModule
import com.tencent.qqstock.kuikly.common.network.QSRequest
import com.tencent.qqstock.kuikly.common.network.RequestHandler
import com.tencent.qqstock.kuikly.common.quote.createMarketQuoteService
import com.tencent.qqstock.kuikly.common.util.TipsStockTypeUtil
import com.tencent.qqstock.kuikly.module.TPNetworkModule
import kotlinx.datetime.Clock
import kotlinx.serialization.json.Json

/**
 * 异动提醒列表页 API 封装
 *
 * 负责调用金融网关接口拉取异动队列和配置列表
 */
class TipsListApi(private val ctx: IPager) : QSRequest(ctx) {

    /**
     * 加载异动队列和配置列表
     * @param callback (tipsList, success)
     */
    fun loadTipsList(callback: (List<TipsListItem>?, Boolean) -> Unit) {
        val params = JSONObject()
        // r carries a time-derived value from randomCacheBuster, so repeated requests carry
        // differing query strings.
        params.put("r", randomCacheBuster())
        
        acquireModule.httpRequest(
            url = QUERY_DETAIL_URL,
            isPost = false, // GET
            query = params,
            body = null,
            headers = JSONObject().apply {
                // The same referer and user-agent pair is sent by all four gateway requests in
                // this class.
                put("referer", "http://watchlist.quotes.example")
                put("user-agent", "axios")
            }
        ) { json, isSuccess, errorMsg ->
            if (!isSuccess) {
                // A transport failure yields null with false, which the caller can tell apart from
                // an empty list with true.
                callback(null, false)
                return@httpRequest
            }

            // A missing code defaults to -1, so a response without code is treated as a failure,
            // the same as any non-zero code.
            val code = json.optInt("code", -1)
            if (code != 0) {
                callback(null, false)
                return@httpRequest
            }

            val dataObj = json.optJSONObject("data")
            
            if (dataObj == null) {
                // Success without a data object is reported as an empty list with true, so the
                // caller gets an empty result rather than an error.
                callback(emptyList(), true)
                return@httpRequest
            }

            // A missing tips array is passed on as null, and the parser returns an empty list for
            // null or empty arrays.
            val tipsArray = dataObj.optJSONArray("tips")
            val tips = parseTipsListFromJsonArray(tipsArray)
            callback(tips, true)
        }
    }

    /**
     * 获取关联股票的短行情信息
     * @param codeStr 代码字符串，用 | 分割
     * @param callback (quoteMap, success) quoteMap key 为股票代码，value 为 ShortQuoteData
     */
    fun loadShortQuotes(codeStr: String, callback: (Map<String, ShortQuoteData>?, Boolean) -> Unit) {
        // Empty segments from leading, trailing or doubled separators are dropped, so
        // "sh600000||sz000001|" gives two codes.
        val codes = codeStr.split("|").filter { it.isNotEmpty() }
        val quoteService = ctx.createMarketQuoteService()
        quoteService.fetchQuotes(codes) { quotes, success ->
            if (!success && quotes.isEmpty()) {
                // A fetch counts as a hard failure only if it failed and returned no quotes; a
                // failed fetch that still returned some quotes is mapped below.
                callback(null, false)
                return@fetchQuotes
            }

            // LinkedHashMap keeps the iteration order of the quotes map.
            val resultMap = LinkedHashMap<String, ShortQuoteData>()
            for ((key, value) in quotes) {
                // range takes the change percent and zd takes the change amount.
                resultMap[key] = ShortQuoteData(
                    code = value.code,
                    name = value.name,
                    type = value.stockType,
                    price = value.latestPrice,
                    range = value.changePercent,
                    zd = value.changeAmount
                )
            }
            // Success is true only if at least one quote was mapped, even when the fetch itself
            // reported success.
            callback(resultMap, resultMap.isNotEmpty())
        }
    }

    /**
     * 删除配置 API
     * @param stockCode 股票代码
     * @param stockType 股票类型
     * @param callback (code, success)
     */
    fun deleteConfig(stockCode: String, stockType: String, callback: (Int?, Boolean) -> Unit) {
        val isFund = TipsStockTypeUtil.isFund(stockType)
        val isETF = TipsStockTypeUtil.isETF(stockType)
        // The bj check ignores case, so "BJ430047" also matches.
        val isBJExchange = stockCode.lowercase().startsWith("bj")
        // True only for ETF types whose code does not start with bj; it decides whether the empty
        // pdrhigh and pdrlow fields below are sent.
        val isOpenFundOrGold = isETF && !isBJExchange

        // Deletion is sent as a modify call with every threshold cleared: high, low and updown are
        // set to "0" and type is empty.
        val params = JSONObject().apply {
            put("code", stockCode)
            put("high", "0")
            put("low", "0")
            put("updown", "0")
            put("type", "")
            put("r", randomCacheBuster())
            put("limit", 1)
            // Fund types also send isfund=1 and action=close.
            if (isFund) {
                put("isfund", 1)
                put("action", "close")
            }
            if (isOpenFundOrGold) {
                put("pdrhigh", "")
                put("pdrlow", "")
            }
        }

        // The response is dropped without calling back when cancelCallback on this handler is set.
        val requestHandler = RequestHandler()
        acquireModule.httpRequest(
            url = DELETE_CONFIG_URL,
            isPost = false, // GET
            query = params,
            body = null,
            headers = JSONObject().apply {
                put("referer", "http://watchlist.quotes.example")
                put("user-agent", "axios")
            }
        ) { json, isSuccess, errorMsg ->
            if (requestHandler.cancelCallback) return@httpRequest
            
            try {
                // A response that is not already a TipsDeleteConfigResponse is decoded from its
                // text with a parser that ignores unknown keys, so extra gateway fields do not
                // make decoding fail.
                val responseObj = json as? TipsDeleteConfigResponse ?: run {
                    val jsonParser = Json { ignoreUnknownKeys = true }
                    jsonParser.decodeFromString<TipsDeleteConfigResponse>(json.toString())
                }
                // Only the transport flag decides success here, and the decoded code is passed up
                // unchanged, so a non-zero gateway code still arrives with true and the caller
                // must check it.
                if (isSuccess && responseObj != null) {
                    callback(responseObj.code, true)
                } else {
                    callback(-1, false)
                }
            } catch (e: Throwable) {
                e.toString()
                // Any decoding error is reported as -1 with false.
                callback(-1, false)
            }
        }
    }

    /**
     * 从 JSONArray 解析异动队列
     */
    internal fun parseTipsListFromJsonArray(tipsArray: JSONArray?): List<TipsListItem> {
        if (tipsArray == null || tipsArray.length() == 0) {
            return emptyList()
        }

        val tipsDetails = mutableListOf<TipsQueryDetailItem>()
        val len = tipsArray.length()
        for (i in 0 until len) {
            // Entries that are not JSON objects are skipped, so the result can be shorter than the
            // array.
            val item = tipsArray.optJSONObject(i) ?: continue

            val code = item.optString("code", "")
            val name = item.optString("name", "")
            val high = item.optString("high", "")
            val low = item.optString("low", "")
            val updown = item.optString("updown", "")
            val fundjz = item.optString("fundjz", "")
            val notice = item.optString("notice", "")
            val research = item.optString("research", "")
            // Empty pdr values become null; parseTipsList treats null and empty alike, and the
            // list item gets "" back.
            val pdrhigh = item.optString("pdrhigh", "").ifEmpty { null }
            val pdrlow = item.optString("pdrlow", "").ifEmpty { null }
            val updatetime = item.optString("updatetime", "")
            
            tipsDetails.add(TipsQueryDetailItem(code, name, high, low, updown, fundjz, notice, research, pdrhigh, pdrlow, updatetime))
        }

        // 直接解析为列表项
        return parseTipsList(tipsDetails)
    }

    /**
     * 解析异动队列
     */
    private fun parseTipsList(tips: List<TipsQueryDetailItem>?): List<TipsListItem> {
        if (tips == null || tips.isEmpty()) {
            return emptyList()
        }

        // Each detail maps to exactly one TipsListItem, in input order.
        return tips.map { detail ->
            val configs = mutableListOf<TipsConfigItem>()
            // Codes starting with bj never get premium-rate rows, even when pdrhigh or pdrlow is
            // set.
            val isBJExchange = detail.code.lowercase().startsWith("bj")

            // 只添加非空的配置项
            if (detail.high.isNotEmpty()) {
                // Rows are added in a fixed order: high, low, updown, pdrhigh, pdrlow, fundjz,
                // notice, research.
                configs.add(TipsConfigItem("价格涨至", detail.high, TipsItemType.HIGH))
            }
            if (detail.low.isNotEmpty()) {
                configs.add(TipsConfigItem("价格跌至", detail.low, TipsItemType.LOW))
            }
            if (detail.updown.isNotEmpty()) {
                // updown and both pdr values are shown with a % appended, so updown "5" shows as
                // "5%"; high and low are shown raw.
                configs.add(TipsConfigItem("日涨跌幅超", "${detail.updown}%", TipsItemType.OTHER))
            }
            if (!isBJExchange) {
                if (!detail.pdrhigh.isNullOrEmpty()) {
                    configs.add(TipsConfigItem("溢折率涨至", "${detail.pdrhigh}%", TipsItemType.PDR_HIGH))
                }
            }
            if (!isBJExchange) {
                if (!detail.pdrlow.isNullOrEmpty()) {
                    configs.add(TipsConfigItem("溢折率跌至", "${detail.pdrlow}%", TipsItemType.PDR_LOW))
                }
            }
            // The three flag rows are added only when the field is exactly "1"; any other value,
            // including empty, adds no row.
            if (detail.fundjz == "1") {
                configs.add(TipsConfigItem("净值更新提醒", "已设置", TipsItemType.OTHER))
            }
            if (detail.notice == "1") {
                configs.add(TipsConfigItem("公告提醒", "已设置", TipsItemType.OTHER))
            }
            if (detail.research == "1") {
                configs.add(TipsConfigItem("研报提醒", "已设置", TipsItemType.OTHER))
            }

            // enableExpand is true from four config rows upward, for example high, low and updown
            // plus notice.
            TipsListItem(
                stockCode = detail.code,
                stockName = detail.name,
                itemList = configs,
                enableExpand = configs.size > 3,
                high = detail.high,
                low = detail.low,
                updown = detail.updown,
                fundjz = detail.fundjz,
                notice = detail.notice,
                research = detail.research,
                pdrhigh = detail.pdrhigh ?: "",
                pdrlow = detail.pdrlow ?: ""
            )
        }
    }

    /**
     * toInt keeps the low 32 bits of the epoch milliseconds, which can be negative, and Kotlin's %
     * keeps the sign of the dividend, so the result lies between -99999 and 99999; for example,
     * 1234567 gives 34567.
     */
    private fun randomCacheBuster(): Int {
        return (Clock.System.now().toEpochMilliseconds().toInt()) % (10 * 10 * 10 * 10 * 10)
    }

    /**
     * 搜索股票
     * @param searchKey 搜索关键词
     * @param callback (results, success) results 为搜索结果列表，每项包含 [code, name, type]
     */
    fun searchStocks(searchKey: String, callback: (List<SearchStockResult>?, Boolean) -> Unit) {
        // The key is URL-encoded and each + is replaced by %20, so a space in the key becomes %20
        // rather than +.
        val encodedKey = ctx.getCryptionModule().urlEncode(searchKey).replace("+", "%20")
        val params = JSONObject().apply {
            put("q", encodedKey)
            put("t", "stockfund")
            put("stock", "1")
            put("plate", "0")
            put("news", "0")
            put("entityFlag", "true")
            put("r", randomCacheBuster())
        }

        acquireModule.httpRequest(
            url = SEARCH_STOCK_URL,
            isPost = false, // GET
            query = params,
            body = null,
            headers = JSONObject().apply {
                put("referer", "http://watchlist.quotes.example")
                put("user-agent", "axios")
            }
        ) { json, isSuccess, errorMsg ->
            if (!isSuccess) {
                callback(null, false)
                return@httpRequest
            }

            val code = json.optInt("code", -1)
            if (code != 0) {
                callback(null, false)
                return@httpRequest
            }

            val dataObj = json.optJSONObject("data")
            val stockArray = dataObj?.optJSONArray("stock")

            // A missing data object, a missing stock array and an empty array all count as success
            // with no results.
            if (stockArray == null || stockArray.length() <= 0) {
                callback(emptyList(), true)
                return@httpRequest
            }

            val results = mutableListOf<SearchStockResult>()
            val stockLen = stockArray.length()
            for (i in 0 until stockLen) {
                // Each stock entry is itself an array; entries with fewer than five elements are
                // skipped because index 4 holds the type.
                val stockItem = stockArray.optJSONArray(i) ?: continue
                if (stockItem.length() < 5) continue

                val stockType = stockItem.optString(4) ?: ""
                val codePrefix = stockItem.optString(0) ?: ""
                val codeSuffix = stockItem.optString(1) ?: ""
                // The code is elements 0 and 1 joined, for example "sh" and "600000" give
                // "sh600000"; element 2 is the name.
                val stockCode = codePrefix + codeSuffix

                // Pairs of code and type that TipsStockTypeUtil.isNeedFilter flags are left out of
                // the results.
                if (TipsStockTypeUtil.isNeedFilter(stockCode, stockType)) continue

                results.add(SearchStockResult(
                    stockCode = stockCode,
                    stockName = stockItem.optString(2) ?: "",
                    stockType = stockType
                ))
            }
            callback(results, true)
        }
    }

    /**
     * 加载自选股列表（获取全部分组的股票代码）
     * @param callback (codes, success) codes 为股票代码列表
     */
    fun loadSelfStockList(callback: (List<String>?, Boolean) -> Unit) {
        val params = JSONObject().apply {
            put("format", "json")
            put("r", randomCacheBuster())
            put("range", "group")
        }

        acquireModule.httpRequest(
            url = SELF_STOCK_LIST_URL,
            isPost = false, // GET
            query = params,
            body = null,
            headers = JSONObject().apply {
                put("referer", "http://watchlist.quotes.example")
                put("user-agent", "axios")
            }
        ) { json, isSuccess, errorMsg ->
            if (!isSuccess) {
                callback(null, false)
                return@httpRequest
            }

            val code = json.optInt("code", -1)
            if (code != 0) {
                callback(null, false)
                return@httpRequest
            }

            val dataObj = json.optJSONObject("data")
            val groupList = dataObj?.optJSONArray("grouplist")

            // No groups at all is reported as success with an empty list.
            if (groupList == null || groupList.length() == 0) {
                callback(emptyList(), true)
                return@httpRequest
            }

            // 查找"全部"分组（name == "全部" && type == "1"）
            val stockCodes = mutableListOf<String>()
            val groupListLen = groupList.length()
            for (i in 0 until groupListLen) {
                val group = groupList.optJSONObject(i) ?: continue
                val groupInfo = group.optJSONObject("groupinfo") ?: continue
                val groupName = groupInfo.optString("name", "")
                val groupType = groupInfo.optString("type", "")

                // Only the first group named 全部 with type "1" is read, and then the loop stops;
                // other groups are ignored, and if none matches the result is an empty list with
                // true.
                if (groupName == "全部" && groupType == "1") {
                    val stockList = group.optJSONArray("stocklist")
                    if (stockList != null) {
                        val stockListLen = stockList.length()
                        for (j in 0 until stockListLen) {
                            val stock = stockList.optJSONObject(j) ?: continue
                            val symbol = stock.optString("symbol", "")
                            // Entries without a symbol are skipped.
                            if (symbol.isNotEmpty()) {
                                stockCodes.add(symbol)
                            }
                        }
                    }
                    break
                }
            }
            callback(stockCodes, true)
        }
    }

    /**
     * DELETE_CONFIG_URL is built on TIPS_HOST, while the other three URLs use QUERY_DETAIL_HOST.
     * SELF_STOCK_LIST_URL already contains a query string (app=3G) besides the params passed when
     * the call is made.
     */
    companion object {
        private const val TIPS_HOST = "https://api.quotes.example/ifzqfinance"
        private const val QUERY_DETAIL_HOST = "https://api.quotes.example"
        private const val DELETE_CONFIG_URL = "${TIPS_HOST}/other/tips/modall/mod"
        private const val QUERY_DETAIL_URL = "${QUERY_DETAIL_HOST}/ifzqgtimg/other/tips/getall/queryDetail"
        private const val SEARCH_STOCK_URL = "${QUERY_DETAIL_HOST}/ifzqgtimg/appstock/smartbox/search/get"
        private const val SELF_STOCK_LIST_URL = "${QUERY_DETAIL_HOST}/newstock/stockapp/zixuangu/stocklist?app=3G"
    }
}
