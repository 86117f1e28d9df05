/*
 * Fetches order-book data for one stock through the network module and turns the JSON replies into
 * data classes. The data covers large orders, per-trade detail (two variants), per-price
 * breakdowns (two variants) and order queues. Each public method checks the stock code, builds a
 * parameter object and calls requestGet. Its completion lambda passes the response to a private
 * parser, then reports through a callback with result 0 or -1. Every parser needs a top-level code
 * of 0 and a data node, and logs and returns null on any exception. For codes matched by
 * isKCBStock, the parsers divide several volumes by 100, and the only state kept is the pager,
 * from which the module is fetched on each access.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.provider

import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.IPager
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.BaseStockData
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.BigDealData
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.BuySellOrderData
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.BuySellOrderResp
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.DelegateQueueOrder
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.EachDeal
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.FenJiaDetailData
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.Level2FenJiaDetailData
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.MingXiData
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.OrderQueue
import com.tencent.qqstock.kuikly.module.TPNetworkModule

/**
 * 盘口网络请求Provider
 */
class PankouNetworkProvider(private val pager: IPager) {

    companion object {
        private const val TAG = "PankouNetworkProvider"
        private const val REFRESH_BIG_DEAL_DATA = 100
        private const val REFRESH_MINING_XI_DATA = 101
        private const val REFRESH_FEN_JIA_DATA = 102
        private const val REFRESH_UK_MINING_XI_DATA = 103
        private const val REFRESH_MULTI_PAGE_BIG_DEAL_DATA = 104
        
        // 基础URL
        private const val BASE_PROXY_URL = "https://proxy.finance.qq.com"
        /**
         * Only refreshFenJiaData builds its URL from this base; every other request in the class
         * uses BASE_PROXY_URL.
         */
        private const val BASE_HANGQING_URL = "https://proxy.finance.qq.com/ifzqgtimg"
    }

    // 获取网络模块
    private val networkModule: TPNetworkModule
        get() = pager.acquireModule<TPNetworkModule>("KuiklyBridgeNetworkModule")

    // region 大单数据相关
    /**
     * 获取大单数据
     */
    fun refreshBigDealData(stockData: BaseStockData, isLevel2: Boolean, callback: GetBigDealCallback) {
        // An empty code fails at once, inside this call, before any request is made, so callers
        // must be ready for the callback to run within refreshBigDealData itself.
        if (stockData.code.isEmpty()) {
            callback.onBigDealReturn(-1, stockData, null)
            return
        }
        
        val params = JSONObject()
        params.put("code", stockData.code)
        // The level-2 switch is sent as the integer 1 or 0, not as a boolean.
        params.put("lv2", if (isLevel2) 1 else 0)
        
        // The lambda runs when the request completes and receives the parsed response, a transport
        // success flag and an error message. Result 0 is reported only when the transport succeeds
        // and parsing yields a non-null object.
        networkModule.requestGet(
            "$BASE_PROXY_URL/cgi/cgi-bin/yidong/getDadan",
            params
        ) { response, success, errorMsg ->
            if (success) {
                // parseBigDealData returns null for a non-zero response code, a missing data node
                // or any exception thrown while parsing, and all of these are reported as -1.
                val bigDeal = parseBigDealData(response, stockData)
                if (bigDeal != null) {
                    callback.onBigDealReturn(0, stockData, bigDeal)
                } else {
                    callback.onBigDealReturn(-1, stockData, null)
                }
            } else {
                KLog.e(TAG, "refreshBigDealData failed: $errorMsg")
                callback.onBigDealReturn(-1, stockData, null)
            }
        }
    }

    /**
     * 获取分页大单数据
     */
    fun refreshMultiPageBigDealData(
        stockData: BaseStockData,
        isLevel2: Boolean,
        count: Int = 100,
        startId: String = "",
        direction: String = "down",
        callback: GetMultiPageBigDealCallback
    ) {
        // The last callback argument is true whenever a startId was supplied, so callers can tell
        // a follow-up page from the first page, which uses the default "". The same flag is passed
        // on every path.
        if (stockData.code.isEmpty()) {
            callback.onBigDealDataReturn(-1, stockData, null, startId.isNotEmpty())
            return
        }
        
        val params = JSONObject()
        params.put("code", stockData.code)
        // The paging keys are need, start and direction, and they default to 100 rows, "" and
        // "down". The request goes to the same endpoint as refreshBigDealData.
        params.put("need", count)
        params.put("start", startId)
        params.put("direction", direction)
        params.put("lv2", if (isLevel2) 1 else 0)
        
        networkModule.requestGet(
            "$BASE_PROXY_URL/cgi/cgi-bin/yidong/getDadan",
            params
        ) { response, success, errorMsg ->
            if (success) {
                val bigDeal = parseBigDealData(response, stockData)
                // Unlike refreshBigDealData, a transport success is reported as 0 even when
                // parsing returned null, so callbacks must null-check bigDeal.
                callback.onBigDealDataReturn(0, stockData, bigDeal, startId.isNotEmpty())
            } else {
                KLog.e(TAG, "refreshMultiPageBigDealData failed: $errorMsg")
                callback.onBigDealDataReturn(-1, stockData, null, startId.isNotEmpty())
            }
        }
    }

    /**
     * 解析大单数据
     */
    private fun parseBigDealData(response: JSONObject, stockData: BaseStockData): BigDealData? {
        try {
            // A response without a numeric "code" falls back to -1 and is treated as a failure.
            val code = response.optInt("code", -1)
            if (code != 0) {
                KLog.e(TAG, "parseBigDealData code error: $code")
                return null
            }
            
            // Only a missing data node aborts. Missing summary or detail nodes still produce a
            // BigDealData that keeps its default totals and deals.
            val data = response.optJSONObject("data") ?: return null
            val bigDeal = BigDealData()
            
            // 解析summary信息
            val summary = data.optJSONObject("summary")
            if (summary != null) {
                val summaryData = summary.optJSONObject("data")
                if (summaryData != null) {
                    val cje100Str = summaryData.optString("cje100", "")
                    if (cje100Str.isNotEmpty()) {
                        // The split takes a comma plus any following whitespace, so "1, 2,3" gives
                        // ["1","2","3"]. Only a string with exactly 7 parts is used, and parts 4,
                        // 5 and 6 feed the buy, sale and peace totals. A part that is not a float
                        // becomes 0f.
                        val parts = cje100Str.split(Regex(",\\s*"))
                        if (parts.size == 7) {
                            var totalBuy = parts[4].toFloatOrNull() ?: 0f
                            var totalSale = parts[5].toFloatOrNull() ?: 0f
                            var totalPeace = parts[6].toFloatOrNull() ?: 0f
                            
                            // 科创板(sh688)除以100
                            if (isKCBStock(stockData.code)) {
                                // For example, a buy total of 12345 becomes 123.45 for a code
                                // matched by isKCBStock.
                                totalBuy /= 100
                                totalSale /= 100
                                totalPeace /= 100
                            }
                            
                            bigDeal.mTotalBuy = totalBuy
                            bigDeal.mTotalSale = totalSale
                            bigDeal.mTotalPeace = totalPeace
                        }
                    }
                }
                
                // The has() checks make an absent desc or volume leave the existing value
                // untouched instead of writing the fallback.
                if (summary.has("desc")) {
                    bigDeal.mDescription = summary.optString("desc", "")
                }
                
                if (summary.has("volume")) {
                    bigDeal.mTotalVolume = summary.optDouble("volume", 0.0)
                }
            }
            
            // 解析detail列表
            val detailArray = data.optJSONArray("detail")
            if (detailArray != null) {
                val dealList = ArrayList<EachDeal>()
                // Each detail entry must itself be an array. Non-array entries are skipped, and
                // arrays with fewer than 5 elements are dropped without logging.
                for (i in 0 until detailArray.length()) {
                    val detail = detailArray.optJSONArray(i) ?: continue
                    if (detail.length() >= 5) {
                        val deal = EachDeal().apply {
                            dealTime = detail.optString(0) ?: ""
                            if (dealTime.contains(":")) {
                                // Everything from the last colon on is cut off, so "14:30:05"
                                // becomes "14:30". A value already shaped like "14:30" would
                                // become "14".
                                dealTime = dealTime.substring(0, dealTime.lastIndexOf(":"))
                            }
                            dealPrice = detail.optString(1) ?: ""
                            var volume = detail.optString(2) ?: ""
                            
                            // 科创板(sh688)成交量除以100
                            if (isKCBStock(stockData.code)) {
                                // Volume is a string, so it is parsed, divided and turned back
                                // into a string: "1500" becomes "15.0". A value that does not
                                // parse is kept as it came.
                                volume = try {
                                    val volumeDouble = volume.toDouble() / 100
                                    volumeDouble.toString()
                                } catch (e: Exception) {
                                    volume
                                }
                            }
                            
                            dealCount = volume
                            // Elements 3 and 4 of the row supply the deal type and deal ID. Any
                            // elements past index 4 are ignored.
                            dealType = detail.optString(3) ?: ""
                            dealID = detail.optString(4) ?: ""
                        }
                        dealList.add(deal)
                    }
                }
                // mDeals is replaced only when a detail array is present, even if every row was
                // dropped and the list is empty.
                bigDeal.mDeals = dealList
            }
            
            return bigDeal
        } catch (e: Exception) {
            KLog.e(TAG, "parseBigDealData exception: ${e.message}")
            return null
        }
    }
    // endregion

    // region 1档明细数据
    /**
     * 获取1档明细数据(使用UK接口)
     */
    fun refreshLevel1MingXiData(stockData: BaseStockData, limit: Int, id: String, callback: GetMingXiCallback) {
        // A non-numeric id becomes -1. The direction is always "old" on this path.
        val idInt = id.toIntOrNull() ?: -1
        refreshUKMingXiData(stockData, limit, idInt, "old", callback)
    }

    /**
     * 获取明细数据(UK接口)
     */
    fun refreshUKMingXiData(
        stockData: BaseStockData,
        limit: Int,
        id: Int,
        direction: String,
        callback: GetMingXiCallback
    ) {
        // An empty code fails at once, inside this call, without a request.
        if (stockData.code.isEmpty()) {
            callback.onMingXiReturn(-1, stockData, null)
            return
        }

        val params = JSONObject()
        params.put("code", stockData.code)
        params.put("direction", direction)
        // start and count take the caller's id and limit. The same keys are reused by
        // refreshLevel2MingXiData.
        params.put("start", id)
        params.put("count", limit)

        networkModule.requestGet(
            "$BASE_PROXY_URL/cgi/cgi-bin/detail/all",
            params
        ) { response, success, errorMsg ->
            if (success) {
                // A transport success is reported as 0 even if parseMingXiData returned null, so
                // the callback must null-check mingxi.
                val mingxi = parseMingXiData(response, stockData)
                callback.onMingXiReturn(0, stockData, mingxi)
            } else {
                KLog.e(TAG, "refreshUKMingXiData failed: $errorMsg")
                callback.onMingXiReturn(-1, stockData, null)
            }
        }
    }

    /**
     * 获取Level2明细数据
     */
    fun refreshLevel2MingXiData(
        stockData: BaseStockData,
        limit: Int,
        id: Int,
        direction: String,
        callback: GetMingXiCallback
    ) {
        if (stockData.code.isEmpty()) {
            callback.onMingXiReturn(-1, stockData, null)
            return
        }

        val params = JSONObject()
        params.put("code", stockData.code)
        params.put("direction", direction)
        params.put("start", id)
        params.put("count", limit)

        networkModule.requestGet(
            "$BASE_PROXY_URL/cgi/cgi-bin/lv2detail/all",
            params
        ) { response, success, errorMsg ->
            if (success) {
                // As in the 1-level path, result 0 can come with a null MingXiData when parsing
                // fails.
                val mingxi = parseLevel2MingXiData(response, stockData)
                callback.onMingXiReturn(0, stockData, mingxi)
            } else {
                KLog.e(TAG, "refreshLevel2MingXiData failed: $errorMsg")
                callback.onMingXiReturn(-1, stockData, null)
            }
        }
    }

    /**
     * 解析明细数据(1档)
     */
    private fun parseMingXiData(response: JSONObject, stockData: BaseStockData): MingXiData? {
        try {
            val code = response.optInt("code", -1)
            if (code != 0) return null
            
            val data = response.optJSONObject("data") ?: return null
            // The 1-level reply keeps its rows under "details". The Level2 reply uses a nested
            // "data" key.
            val detailsArray = data.optJSONArray("details") ?: return null
            
            val mingxi = MingXiData()
            val count = detailsArray.length()
            val itemList = ArrayList<EachDeal>()
            
            for (i in 0 until count) {
                val detailStr = detailsArray.optString(i) ?: ""
                // Each row is one slash-separated string. Fields 0, 1, 2, 4 and 6 become ID, time,
                // price, count and type, while fields 3 and 5 are ignored.
                val parts = detailStr.split("/")
                
                // Rows with 7 or more fields are accepted here, so extra trailing fields are
                // tolerated. The Level2 parser requires exactly 7.
                if (parts.size >= 7) {
                    val item = EachDeal().apply {
                        dealID = parts[0]
                        dealTime = parts[1]
                        if (dealTime.contains(":")) {
                            dealTime = dealTime.substring(0, dealTime.lastIndexOf(":"))
                        }
                        dealPrice = parts[2]
                        dealCount = parts[4]
                        dealType = parts[6]
                    }
                    itemList.add(item)
                }
            }
            
            // 解析日期
            if (data.has("hqTime")) {
                // The time is read as a string and must be a whole number. Anything else,
                // including an empty string, stores 0L.
                val hqTimeStr = data.optString("hqTime", "")
                try {
                    mingxi.mDate = hqTimeStr.toLongOrNull() ?: 0L
                } catch (e: Exception) {
                    mingxi.mDate = 0L
                }
            }
            
            mingxi.mMxItems = itemList
            // mIndex is the raw row count, including rows skipped for having too few fields, so it
            // can be larger than mMxItems.size.
            mingxi.mIndex = count
            
            return mingxi
        } catch (e: Exception) {
            KLog.e(TAG, "parseMingXiData exception: ${e.message}")
        }
        return null
    }

    /**
     * 解析明细数据(Level2)
     */
    private fun parseLevel2MingXiData(response: JSONObject, stockData: BaseStockData): MingXiData? {
        try {
            val code = response.optInt("code", -1)
            if (code != 0) return null
            
            val data = response.optJSONObject("data") ?: return null
            // Level2 rows sit in data.data, not data.details.
            val detailsArray = data.optJSONArray("data") ?: return null
            
            val mingxi = MingXiData()
            val count = detailsArray.length()
            val itemList = ArrayList<EachDeal>()
            
            for (i in 0 until count) {
                val detailStr = detailsArray.optString(i) ?: ""
                val parts = detailStr.split("/")
                
                // Only rows with exactly 7 fields are kept. Longer or shorter rows are skipped but
                // still counted in mIndex.
                if (parts.size == 7) {
                    val item = EachDeal().apply {
                        dealID = parts[0]
                        dealTime = parts[1]
                        if (dealTime.contains(":")) {
                            dealTime = dealTime.substring(0, dealTime.lastIndexOf(":"))
                        }
                        dealPrice = parts[2]
                        dealCount = parts[4]
                        dealType = parts[6]
                    }
                    itemList.add(item)
                }
            }
            
            // 解析日期
            if (data.has("date")) {
                val dateStr = data.optString("date", "")
                try {
                    mingxi.mDate = dateStr.toLongOrNull() ?: 0L
                } catch (e: Exception) {
                    mingxi.mDate = 0L
                }
            }
            
            mingxi.mMxItems = itemList
            // As with the 1-level parser, mIndex counts all rows, including skipped ones.
            mingxi.mIndex = count
            
            return mingxi
        } catch (e: Exception) {
            KLog.e(TAG, "parseLevel2MingXiData exception: ${e.message}")
        }
        return null
    }
    // endregion

    // region 分价详情数据
    /**
     * 获取分价详情数据
     */
    fun refreshFenJiaData(stockData: BaseStockData, callback: GetFenJiaCallback) {
        // This callback's failure method carries only the code, not the stockData.
        if (stockData.code.isEmpty()) {
            callback.onFenJiaDataReturnFailed(-1)
            return
        }
        
        val params = JSONObject()
        params.put("code", stockData.code)
        
        networkModule.requestGet(
            "$BASE_HANGQING_URL/appstock/app/dealinfo/getFenjia",
            params
        ) { response, success, errorMsg ->
            if (success) {
                // A null parse result turns a transport success into a failure report.
                val fenJia = parseFenJiaData(response, stockData)
                if (fenJia != null) {
                    callback.onFenJiaDataReturnSuccess(fenJia)
                } else {
                    callback.onFenJiaDataReturnFailed(-1)
                }
            } else {
                KLog.e(TAG, "refreshFenJiaData failed: $errorMsg")
                callback.onFenJiaDataReturnFailed(-1)
            }
        }
    }

    /**
     * 解析分价详情数据
     */
    private fun parseFenJiaData(response: JSONObject, stockData: BaseStockData): FenJiaDetailData? {
        try {
            val code1 = response.optInt("code", -1)
            if (code1 != 0) {
                KLog.e(TAG, "parseFenJiaData code error: $code1")
                return null
            }
            
            val dataArray = response.optJSONArray("data")
            // Index 7 is read below, so the array needs at least 8 elements. A length of 7 or less
            // is rejected.
            if (dataArray == null || dataArray.length() <= 7) return null
            
            // Indices 0 to 5 and 7 are plain string fields. Index 6 is handled separately because
            // it holds nested JSON text.
            val optBlockType = dataArray.optString(0) ?: ""
            val lastTradePrice = dataArray.optString(1) ?: ""
            val allbuy = dataArray.optString(2) ?: ""
            val dadanScale = dataArray.optString(3) ?: ""
            val buyVolumeTotal = dataArray.optString(4) ?: ""
            val saleVolumeTotal = dataArray.optString(5) ?: ""
            val allsale = dataArray.optString(7) ?: ""
            
            val dataList = ObservableList<FenJiaDetailData.FenJiaDetailItemData>()
            
            // Element 6 is read as a string and parsed again as a JSONArray. A parse error stops
            // the loop, but rows already added are kept and the summary is still returned.
            val fenJiaDataArray = dataArray.optString(6) ?: ""
            if (!fenJiaDataArray.isNullOrEmpty()) {
                try {
                    val jsonArray = JSONArray(fenJiaDataArray)
                    for (i in 0 until jsonArray.length()) {
                        // Each price entry must be an array. Other entries are skipped.
                        val priceEntry = jsonArray.optJSONArray(i) ?: continue
                        val price = priceEntry.optString(0) ?: ""
                        var buyVolume = priceEntry.optString(1) ?: ""
                        val buyAmount = priceEntry.optString(2) ?: ""
                        val sellVolume = priceEntry.optString(3) ?: ""
                        // The three counts are read as doubles with a 0.0 fallback, so missing
                        // elements count as zero.
                        var buyCount = priceEntry.optDouble(4, 0.0)
                        var sellCount = priceEntry.optDouble(5, 0.0)
                        var totalCount = priceEntry.optDouble(6, 0.0)
                        
                        // 科创板(sh688)除以100
                        if (isKCBStock(stockData.code)) {
                            // For codes matched by isKCBStock, buyVolume is divided as a number
                            // and written back as a string: "2500" becomes "25.0". A non-numeric
                            // value becomes "0.0".
                            buyVolume = ((buyVolume.toDoubleOrNull() ?: 0.0) / 100).toString()
                            buyCount /= 100
                            sellCount /= 100
                            totalCount /= 100
                        }
                        
                        // The item field names do not match the source fields: buyAmount goes into
                        // bidRate, sellVolume into proportion, and the three counts into buyVolume,
                        // sellVolume and midVolume. Keep this mapping when either side changes.
                        dataList.add(FenJiaDetailData.FenJiaDetailItemData(
                            bargainPrice = price,
                            volume = buyVolume,
                            bidRate = buyAmount,
                            proportion = sellVolume,
                            buyVolume = buyCount,
                            sellVolume = sellCount,
                            midVolume = totalCount
                        ))
                    }
                } catch (ex: Exception) {
                    // Only the nested list failure is logged here; the partly filled dataList is
                    // still used.
                    KLog.e(TAG, "parseFenJiaData list parse error: ${ex.message}")
                }
            }
            
            // code receives the response code, which is always 0 at this point because non-zero
            // codes returned earlier.
            return FenJiaDetailData(
                code = code1,
                optBlockType = optBlockType,
                price = lastTradePrice,
                allbuy = allbuy,
                allsale = allsale,
                dadan_scale = dadanScale,
                buy_volume = buyVolumeTotal,
                sale_volume = saleVolumeTotal,
                fenJiaDetailList = dataList,
                type = 1,
                startMarket = 1
            )
        } catch (e: Exception) {
            // Errors outside the nested list end up here and make the method return null.
            KLog.e(TAG, "parseFenJiaData exception: ${e.message}")
        }
        return null
    }
    // endregion

    // region Level2分价详情数据
    /**
     * 获取Level2分价详情数据
     * @param stockData 股票数据
     * @param showAll 是否全显
     * @param callback 回调
     */
    fun refreshLevel2FenJiaData(
        stockData: BaseStockData,
        showAll: Boolean = false,
        callback: GetLevel2FenJiaCallback
    ) {
        // Unlike the 1-level breakdown, this failure callback also receives the stockData.
        if (stockData.code.isEmpty()) {
            callback.onLevel2FenJiaDataReturn(-1, stockData, null)
            return
        }

        val stockCode = stockData.code
        // Codes starting with "hk" in any letter case use the "hk" path segment. Every other code,
        // whatever its market, uses "hs".
        val socketHeader = when {
            isHKMarket(stockCode) -> "hk"
            else -> "hs"
        }
        
        // showAll sends an empty count value instead of leaving the key out. Otherwise 20 rows are
        // asked for.
        val countValue = if (showAll) "" else "20"
        val queryString = "code=$stockCode&direct=down&type=TotalVolume&count=$countValue"
        // The query string is appended straight to the URL as built, which is why the params
        // object passed below stays empty.
        val urlLevel2FenJia = "$BASE_PROXY_URL/cgi/cgi-bin/trade-detail/$socketHeader/rank?$queryString"

        val params = JSONObject()

        networkModule.requestGet(urlLevel2FenJia, params) { response, success, errorMsg ->
            if (success) {
                // The result is reported as 0 whenever the transport succeeds, even if parsing
                // returned null.
                val level2FenJia = parseLevel2FenJiaData(response)
                callback.onLevel2FenJiaDataReturn(0, stockData, level2FenJia)
            } else {
                KLog.e(TAG, "refreshLevel2FenJiaData failed: $errorMsg")
                callback.onLevel2FenJiaDataReturn(-1, stockData, null)
            }
        }
    }

    /**
     * 判断是否为港股代码
     */
    private fun isHKMarket(stockCode: String): Boolean {
        // Only a leading "hk" is checked, so "HK00700" matches and "sh600000" does not.
        return stockCode.startsWith("hk", ignoreCase = true)
    }

    /**
     * 解析Level2分价详情数据
     */
    private fun parseLevel2FenJiaData(response: JSONObject): Level2FenJiaDetailData? {
        try {
            val code = response.optInt("code", -1)
            if (code != 0) return null

            val dataObj = response.optJSONObject("data") ?: return null
            // The whole data object is handed to Level2FenJiaDetailData.fromJson. The only checks
            // here are the response code and that data is present.
            return Level2FenJiaDetailData.fromJson(dataObj)
        } catch (e: Exception) {
            KLog.e(TAG, "parseLevel2FenJiaData exception: ${e.message}")
        }
        return null
    }
    // endregion

    // region 工具方法
    /**
     * 判断是否为科创板股票
     */
    private fun isKCBStock(stockCode: String): Boolean {
        // The code matches when "sh688" appears anywhere in it or when it starts with "688". So
        // "sh688001" and "688001" match, while "sz000001" does not.
        return stockCode.contains("sh688") || stockCode.startsWith("688")
    }
    // endregion

    // region 委托队列数据
    /**
     * 请求委托排队数据
     * @param stockCode 股票代码
     * @param buyPos 买入位置
     * @param buyPrice 买入价格
     * @param sellPos 卖出位置
     * @param sellPrice 卖出价格
     * @param callback 回调
     */
    fun requestDelegateQueue(
        stockCode: String,
        buyPos: Int,
        buyPrice: String,
        sellPos: Int,
        sellPrice: String,
        callback: GetDelegateQueueCallback
    ) {
        // An empty code fails at once, inside this call, with no request and a null payload.
        if (stockCode.isEmpty()) {
            callback.onDelegateQueueReturn(-1, null)
            return
        }

        val params = JSONObject()
        params.put("code", stockCode)
        // Positions go out as integers and prices as the caller's strings, with no formatting
        // applied.
        params.put("buyPos", buyPos)
        params.put("sellPos", sellPos)
        params.put("buyPrice", buyPrice)
        params.put("sellPrice", sellPrice)

        networkModule.requestGet(
            "$BASE_PROXY_URL/cgi/cgi-bin/level2/hs/order/queue",
            params
        ) { response, success, errorMsg ->
            if (success) {
                val delegateQueueData = parseDelegateQueueData(response)
                // Success is reported only when the parsed response reaches an order object.
                // Otherwise -1 is reported even though the transport succeeded.
                if (delegateQueueData?.data?.order != null) {
                    callback.onDelegateQueueReturn(0, delegateQueueData)
                } else {
                    callback.onDelegateQueueReturn(-1, null)
                }
            } else {
                KLog.e(TAG, "requestDelegateQueue failed: $errorMsg")
                callback.onDelegateQueueReturn(-1, null)
            }
        }
    }

    /**
     * 解析委托排队返回数据
     */
    private fun parseDelegateQueueData(response: JSONObject): BuySellOrderResp? {
        try {
            val code = response.optInt("code", -1)
            if (code != 0) {
                KLog.e(TAG, "parseDelegateQueueData code error: $code")
                return null
            }

            val dataObj = response.optJSONObject("data") ?: return null
            // A reply without data.order returns null, which the caller reports as -1.
            val orderObj = dataObj.optJSONObject("order") ?: return null

            // takeIf turns empty strings into null, so an absent symbol or position and an empty
            // one look the same. status falls back to 0.
            val dq = DelegateQueueOrder(
                symbol = orderObj.optString("symbol", "").takeIf { it.isNotEmpty() },
                status = orderObj.optInt("status", 0),
                buyPosition = orderObj.optString("buyPosition", "").takeIf { it.isNotEmpty() },
                sellPosition = orderObj.optString("sellPosition", "").takeIf { it.isNotEmpty() },
                buyOrderQueue = parseOrderQueue(orderObj.optJSONObject("buyOrderQueue")),
                sellOrderQueue = parseOrderQueue(orderObj.optJSONObject("sellOrderQueue"))
            )

            return BuySellOrderResp(BuySellOrderData(dq))
        } catch (e: Exception) {
            KLog.e(TAG, "parseDelegateQueueData exception: ${e.message}")
        }
        return null
    }

    /**
     * 解析队列数据
     */
    private fun parseOrderQueue(queueObj: JSONObject?): OrderQueue? {
        // A null input returns null before the try block, so parseDelegateQueueData can pass
        // missing queues in directly.
        if (queueObj == null) return null

        try {
            // 解析订单列表
            val orderListArray = queueObj.optJSONArray("orderList")
            // orderList stays null when the key is absent, which differs from an empty list when
            // the key holds an empty array. Non-integer elements become 0.
            val orderList = if (orderListArray != null) {
                val list = mutableListOf<Int>()
                for (i in 0 until orderListArray.length()) {
                    list.add(orderListArray.optInt(i, 0))
                }
                list
            } else {
                null
            }

            // Price, volume and turnover fields come as strings and become null when empty or
            // non-numeric. The big-order volumes map 0 to null, so a zero value and a missing one
            // cannot be told apart. position and orderCount fall back to 0.
            return OrderQueue(
                orderList = orderList,
                position = queueObj.optInt("position", 0),
                price = queueObj.optString("price", "").toDoubleOrNull(),
                totalVolume = queueObj.optString("totalVolume", "").toDoubleOrNull(),
                bigOrderVolume = queueObj.optLong("bigOrderVolume", 0L).takeIf { it != 0L },
                bigOrderMinVolume = queueObj.optLong("bigOrderMinVolume", 0L).takeIf { it != 0L },
                posTurnover = queueObj.optString("posTurnover", "").toDoubleOrNull(),
                allPosTurnover = queueObj.optString("allPosTurnover", "").toDoubleOrNull(),
                avgVolume = queueObj.optString("avgVolume", "").toDoubleOrNull(),
                orderCount = queueObj.optInt("orderCount", 0)
            )
        } catch (e: Exception) {
            // Any exception drops this one queue to null. The enclosing order is still built.
            KLog.e(TAG, "parseOrderQueue exception: ${e.message}")
            return null
        }
    }
    // endregion
}
