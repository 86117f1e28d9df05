/*
 * Backs the mock-trade search screen: it loads held stocks, top searched stocks and stored search
 * history, and runs keyword searches, keeping each result in a public mutable list. Requests go
 * through the inherited fetch, and each finished load is announced with emit, so listeners re-read
 * the lists after events such as SEARCH_SUCCESS, GOT_ASSET_OVERVIEW or GOT_SEARCH_HISTORY_DATA.
 * History is stored as one JSON array in the storage module; getHistory reads it, and saveHistory
 * rewrites it whole after each add or clear. setSearchInit starts the initial loads. Numeric
 * market values become "sz"/"sh" names through MARKET_CODE, and become MarketCode values by
 * matching value.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.controllers

import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.module.TPStorageModule
import com.tencent.qqstock.kuikly.pages.mocktrade.data.MarketCode
import com.tencent.qqstock.kuikly.pages.mocktrade.data.SearchStock

/**
 * 搜索数据控制器
 */
class SearchController : BaseController() {

    /**
     * Set by setSearchInit; nothing in this class reads it.
     */
    var searchInited = false

    /**
     * True from SEARCH_START until the response for the current keyword arrives; an empty keyword
     * also resets it to false.
     */
    var searching = false

    /**
     * Replaced on each successful asset load; a failed load leaves the previous holdings in place.
     */
    var holdStockList: MutableList<SearchStock> = mutableListOf()

    var searchStockList: MutableList<SearchStock> = mutableListOf()

    var historyStockList: MutableList<SearchStock> = mutableListOf()

    /**
     * Last keyword passed to search; used to drop responses for older keywords and to build the
     * highlight slices.
     */
    var searchKeyword = ""

    var topSearchedStocks: MutableList<SearchStock> = mutableListOf()

    fun setSearchInit(isInit: Boolean) {
        searchInited = isInit
        // The three loads run whatever value isInit has, and each emits its own event when done;
        // they can finish in any order.
        getHistory()
        getAssetData()
        getTopSearchedStocks()
    }

    /**
     * 获取资产数据
     */
    fun getAssetData(callback: (() -> Unit)? = null) {
        val url = "https://wzq.tenpay.com/cgi-bin/mn_home.fcgi"
        fetch(url, emptyMap()) { result, isSuccess, errMsg ->
            if (isSuccess && result != null) {
                val stockAsset = result.optJSONArray("stock_asset")
                // Cleared only on success, so a failed request keeps the old holdings but still
                // emits the same event below.
                holdStockList.clear()
                if (stockAsset != null) {
                    for (i in 0 until stockAsset.length()) {
                        val item = stockAsset.optJSONObject(i)
                        if (item != null) {
                            val code = item.optString("code", "")
                            val name = item.optString("name", "")
                            val marketInt = item.optInt("market", 0)
                            // Markets other than 0 and 1 fall back to "sz" for the name, while the
                            // MarketCode lookup below gives null for them. Example: code "000001"
                            // with market 0 gives fullCode "000001.SZ".
                            val market = MARKET_CODE[marketInt] ?: "sz"
                            val marketNameUpper = market.uppercase()
                            val codeWithMarket = "$code.$marketNameUpper"
                            // 根据市场值找到对应的 MarketCode 枚举值
                            val marketCode = MarketCode.values().find { it.value == marketInt }
                            // 构建 SearchStock，市场名称使用小写
                            holdStockList.add(SearchStock(code = code, market = marketCode, marketCN = market, fullCode = codeWithMarket, name = name))
                        }
                    }
                }
                // Both branches emit the same event and invoke the callback, so listeners stop
                // waiting even on failure.
                emit("GOT_ASSET_OVERVIEW")
                callback?.invoke()
            } else {
                KLog.e(TAG, "getAssetData failed: $errMsg")
                emit("GOT_ASSET_OVERVIEW")
                callback?.invoke()
            }
        }
    }

    /**
     * 搜索股票
     */
    fun search(keyword: String, limit: Int = 30, callback: (() -> Unit)? = null) {
        // An empty keyword clears the results without a request or any event. The searching flag
        // is reset.
        if (keyword.isEmpty()) {
            searchKeyword = keyword
            searching = false
            searchStockList.clear()
            callback?.invoke()
            return
        }

        report("search", "search", "search")
        searchKeyword = keyword
        // searchKeyword is set before the request so that the stale check in the response can
        // compare against it.
        searching = true
        emit("SEARCH_START")

        val url = "https://wzq.tenpay.com/cgi-bin/search.fcgi"
        val params: Map<String, Any> = mapOf(
            "keyword" to encodeURIComponent(keyword),
            "limit" to limit
        )

        // A response whose keyword no longer equals searchKeyword returns at once, without
        // resetting searching, emitting or calling back, so only the latest typed keyword fills
        // the list.
        fetch(url, params) { result, isSuccess, errMsg ->
            if (keyword != searchKeyword) return@fetch
            searching = false
            if (isSuccess && result != null) {
                val rawList = mutableListOf<JSONObject>()
                val list = result.optJSONArray("sl")
                if (list != null) {
                    for (i in 0 until list.length()) {
                        val item = list.optJSONObject(i)
                        if (item != null) {
                            rawList.add(item)
                        }
                    }
                }
                // An item is kept if its cls is in clsFilter. An item with cls "5" is kept only if
                // its code matches 1599 plus two digits, or 51 plus three digits plus 0: for
                // example, "159915" and "510300" pass, and "512345" fails.
                val clsFilter = listOf("0", "2", "3", "4", "e", "k", "c")
                val codeFilter = Regex("^(1599\\d{2}|51\\d{3}0)$")
                // This result shadows the response object; from here on it is the filtered item
                // list.
                val result = rawList.filter { item ->
                        val cls = item.optString("cls", "")
                        val code = item.optString("c", "")
                        if (cls == "5") codeFilter.matches(code) else clsFilter.contains(cls)
                    }.toMutableList()
                searchStockList.clear()
                for (item in result) {
                    val code = item.optString("c", "")
                    val name = item.optString("n", "")
                    val marketInt = item.optInt("t", 0)
                    val market = MARKET_CODE[marketInt] ?: "sz"
                    val marketNameUpper = market.uppercase()
                    val codeWithMarket = "$code.$marketNameUpper"
                    // 高亮关键字
                    val regexKeyword = Regex(Regex.escape(searchKeyword), RegexOption.IGNORE_CASE)
                    var preText = ""
                    var matchedText = ""
                    var postText = ""
                    // Example: keyword "sz" against "000001.SZ" matches at index 7, giving preText
                    // "000001.", matchedText "SZ" and postText "". With no match, all three stay
                    // empty.
                    val matchResult = regexKeyword.find(codeWithMarket)
                    if (matchResult != null) {
                        val idx = matchResult.range.first
                        preText = codeWithMarket.substring(0, idx)
                        matchedText = codeWithMarket.substring(idx, idx + searchKeyword.length)
                        postText = codeWithMarket.substring(idx + searchKeyword.length)
                    }
                    // 根据市场值找到对应的 MarketCode 枚举值
                    val marketCode = MarketCode.values().find { it.value == marketInt }
                    // 构建 SearchStock，市场名称使用小写
                    searchStockList.add(SearchStock(code = code, market = marketCode, marketCN = market, fullCode = codeWithMarket, name = name, preCode = preText, matchCode = matchedText, restCode = postText))
                }
                emit("SEARCH_SUCCESS")
                callback?.invoke()
            } else {
                KLog.e(TAG, "search failed: $errMsg")
                // A failure emits ERROR_ALERT with the server message or the default text, never
                // SEARCH_SUCCESS; searching was already reset above.
                emit("ERROR_ALERT", errMsg ?: "搜索失败")
                callback?.invoke()
            }
        }
    }

    /**
     * URL编码（KMP兼容版本）
     */
    private fun encodeURIComponent(str: String): String {
        return try {
            val sb = StringBuilder()
            for (char in str) {
                when {
                    // Letters, digits and these unreserved marks pass through; every other
                    // character is UTF-8 encoded and written as one %XX per byte, so a space
                    // becomes "%20" and "+" becomes "%2B".
                    char.isLetterOrDigit() || char in "-_.!~*'()" -> sb.append(char)
                    else -> {
                        // 对特殊字符进行百分比编码
                        val bytes = char.toString().encodeToByteArray()
                        for (byte in bytes) {
                            // Masking with 0xFF turns the signed byte into 0–255, and single hex
                            // digits are padded, so byte 10 becomes "%0A".
                            val hex = (byte.toInt() and 0xFF).toString(16).uppercase()
                            sb.append("%").append(if (hex.length == 1) "0$hex" else hex)
                        }
                    }
                }
            }
            sb.toString()
        } catch (e: Exception) {
            // 编码失败时返回原字符串
            str
        }
    }

    /**
     * 获取历史搜索记录
     */
    fun getHistory() {
        // Without a BasePager, the method returns without touching the list or emitting.
        val pager = this.pager as? BasePager ?: return
        val kuiklyStorage = pager.acquireModule<TPStorageModule>("KuiklyStorageModule")
        
        (kuiklyStorage as TPStorageModule).getItem(HISTORY_STOCK_KEY) { value ->
            historyStockList.clear()
            // A missing or empty stored value leaves the history empty, but the event below is
            // still emitted.
            val text = value as? String
            if (!text.isNullOrEmpty()) {
                try {
                    val list = JSONArray(text)
                    for (i in 0 until list.length()) {
                        val item = list.optJSONObject(i)
                        if (item != null) {
                            val stock = SearchStock.fromJson(item)
                            if (stock != null) {
                                historyStockList.add(stock)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Entries parsed before the error stay in the list.
                    KLog.e(TAG, "getHistory parse error: ${e.message}")
                }
            }
            emit("GOT_SEARCH_HISTORY_DATA")
        }
    }

    /**
     * 添加历史搜索记录
     */
    fun addHistory(stock: SearchStock?) {
        if (stock == null) return
        if (stock.code.isEmpty()) return

        // Duplicates are detected by code alone; an existing entry is moved to the front, keeping
        // the newest first.
        val index = historyStockList.indexOfFirst { it.code == stock.code }
        if (index >= 0) {
            historyStockList.removeAt(index)
        }
        historyStockList.add(0, stock)
        // The whole list is written back before listeners are told it changed.
        saveHistory()
        emit("GOT_SEARCH_HISTORY_DATA")
    }

    /**
     * 保存历史记录
     */
    private fun saveHistory() {
        val pager = this.pager as? BasePager ?: return
        // The stored array is rebuilt from historyStockList in its current order, replacing
        // whatever was saved before.
        val kuiklyStorage = pager.acquireModule("KuiklyStorageModule") as TPStorageModule
        val jsonArray = JSONArray()
        for (stock in historyStockList) {
            jsonArray.put(toJson(stock))
        }
        kuiklyStorage.putItem(HISTORY_STOCK_KEY, jsonArray.toString())
    }

    /**
     * 清空历史搜索记录
     */
    fun clearHistory() {
        // Clearing also overwrites the stored value with an empty array.
        historyStockList.clear()
        saveHistory()
        emit("GOT_SEARCH_HISTORY_DATA")
    }

    /**
     * 格式化股票列表
     */
    fun formatStocks(stocks: JSONArray?): List<SearchStock> {
        // Used by both hot-stock loaders to turn the "stock" array into SearchStock entries.
        if (stocks == null) return emptyList()

        val result = mutableListOf<SearchStock>()
        for (i in 0 until stocks.length()) {
            val item = stocks.optJSONObject(i)
            if (item != null) {
                val market = item.optString("market", "")
                // Only entries whose market string is exactly "0" or "1" are kept; any other value
                // drops the entry.
                if (market == "0" || market == "1") {
                    val code = item.optString("code", "")
                    val name = item.optString("name", "")
                    val marketInt = market.toIntOrNull() ?: 0
                    val marketName = MARKET_CODE[marketInt] ?: "sz"
                    val marketNameUpper = marketName.uppercase()
                    val codeWithMarket = "$code.$marketNameUpper"
                    // 根据市场值找到对应的 MarketCode 枚举值
                    val marketCode = MarketCode.values().find { it.value == marketInt }
                    result.add(SearchStock(code = code, market = marketCode, marketCN = marketName, fullCode = codeWithMarket, name = name))
                }
            }
        }
        return result
    }

    /**
     * 获取大家都在搜热门股票
     */
    fun getTopSearchedStocks(callback: (() -> Unit)? = null) {
        val url = "https://wzq.tenpay.com/cgi-bin/mn_stock_plate.fcgi"
        val data: Map<String, Any> = mapOf("action" to 5, "period" to 0)
        val extraHeaders: Map<String, Any> = mapOf(
            "notNeedGameInfo" to true
        )

        // topSearchedStocks is cleared first inside the callback, so a failed request leaves it
        // empty rather than stale.
        fetch(url, data, extraHeaders) { result, isSuccess, errMsg ->
            topSearchedStocks.clear()
            if (isSuccess && result != null) {
                val stockList = result.optJSONArray("stock")
                topSearchedStocks.addAll(formatStocks(stockList))
                emit("GOT_TOP_SEARCHED_STOCKS")
                callback?.invoke()
            } else {
                KLog.e(TAG, "getTopSearchedStocks failed: $errMsg")
                emit("GOT_TOP_SEARCHED_STOCKS")
                callback?.invoke()
            }
        }
    }

    /**
     * 获取热门搜索股票
     */
    fun getHotSearchedStocks(period: Int, callback: ((List<SearchStock>) -> Unit)? = null) {
        val url = "https://wzq.tenpay.com/cgi-bin/mn_stock_plate.fcgi"
        // The caller's period replaces the fixed 0 used by getTopSearchedStocks; results reach
        // only the callback and are not stored in any field.
        val data: Map<String, Any> = mapOf("action" to 5, "period" to period)
        val extraHeaders: Map<String, Any> = mapOf(
            "notNeedGameInfo" to true
        )

        fetch(url, data, extraHeaders) { result, isSuccess, errMsg ->
            if (isSuccess && result != null) {
                val stockList = result.optJSONArray("stock")
                val stocks = formatStocks(stockList)
                callback?.invoke(stocks)
            } else {
                KLog.e(TAG, "getHotSearchedStocks failed: $errMsg")
                // On failure, the callback gets an empty list rather than null, so callers always
                // receive a list.
                callback?.invoke(emptyList())
            }
        }
    }

    companion object {
        private const val TAG = "SearchController"

        // 本地存储key
        private const val HISTORY_STOCK_KEY = "HISTORY_STOCK_KEY"

        // 单例实例
        private var instance: SearchController? = null

        // 市场代码映射（从数字映射到市场名称）
        private val MARKET_CODE = mapOf(
            0 to "sz",
            1 to "sh"
        )
    }
}
