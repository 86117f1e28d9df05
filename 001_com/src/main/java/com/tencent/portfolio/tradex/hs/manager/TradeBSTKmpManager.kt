/*
 * Sends trade-screen actions on to shared services and turns BST query results back into the maps
 * the handler expects. The three open methods log the call, then pass the broker id and stock
 * details to tradeRouterService. fetchBST maps a type string to a BstQueryType, builds query
 * params from the stock's code and calls bstService.fetchBst on an IO coroutine. It then switches
 * to Main to report to the IResponseBSTData handler. Daily data goes to onSuccess as a
 * date-to-trade-type map, while five-day and minute data go to onBSTDataLoaded as a sorted map of
 * BSTBean lists; a null result or an exception ends in onFailure with code "-1".
 */
package com.tencent.portfolio.tradex.hs.manager

import android.content.Context
import com.example.libinterfacemodule.modules.bean.BSTBean
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.tradex.hs.shared.IResponseBSTData
import com.tencent.portfolio.tradex.middleware.hs.data.BrokerInfoData
import com.tencent.portfolio.utils.DateFormatUtil
import com.tencent.qqstock.kmp.lib.core.bst.api.BstBasicDataDto
import com.tencent.qqstock.kmp.lib.core.bst.api.BstMarkDto
import com.tencent.qqstock.kmp.lib.core.bst.api.BstQueryParamsDto
import com.tencent.qqstock.kmp.lib.core.bst.api.BstQueryType
import com.tencent.qqstock.kmp.lib.core.bst.api.BstSpecDataDto
import com.tencent.qqstock.kmp.lib.core.di.CoreServices
import com.tencent.qqstock.kmp.lib.core.stockbase.api.StockInfo
import java.util.TreeMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * KMP 版本的交易 BST 管理器，通过 KMP 框架的 BstService / TradeRouterService 打开相关页面并查询 BST 数据
 */
object TradeBSTKmpManager {

    /**
     * 打开 BST 标记页面 — KMP 版本
     */
    fun openBstMark(context: Context, brokerInfoData: BrokerInfoData) {
        CoreServices.logService.c("TradeBSTKmpManager", "openBstMark KMP mode, brokerId=${brokerInfoData.mBrokerID}")
        CoreServices.tradeRouterService.openBstMark(brokerInfoData.mBrokerID, context)
    }

    /**
     * 打开盈亏分析页面 — KMP 版本
     */
    fun openProfitLossAnalysis(
        context: Context,
        brokerInfoData: BrokerInfoData,
        baseStockData: BaseStockData
    ) {
        // A null code or name becomes an empty string, so StockInfo is always built even when the
        // stock data is incomplete.
        val stockCode = baseStockData.stockCodeStr ?: ""
        val stockName = baseStockData.mStockName ?: ""
        CoreServices.logService.c("TradeBSTKmpManager", "openProfitLossAnalysis KMP mode, stockCode=$stockCode, brokerId=${brokerInfoData.mBrokerID}")
        CoreServices.tradeRouterService.openProfitLossAnalysis(
            StockInfo(stockCode, stockName),
            "1",
            brokerInfoData.mBrokerID,
            context
        )
    }

    /**
     * 打开成交流水页面 — KMP 版本
     */
    fun openTradeHistory(
        context: Context,
        brokerInfoData: BrokerInfoData,
        baseStockData: BaseStockData,
        date: String
    ) {
        val stockCode = baseStockData.stockCodeStr ?: ""
        val stockName = baseStockData.mStockName ?: ""
        CoreServices.logService.c("TradeBSTKmpManager", "openTradeHistory KMP mode, stockCode=$stockCode, date=$date, brokerId=${brokerInfoData.mBrokerID}")
        // The date string is passed through unchanged; its format is whatever the caller supplies.
        CoreServices.tradeRouterService.openTradeHistory(
            StockInfo(stockCode, stockName),
            date,
            brokerInfoData.mBrokerID,
            context
        )
    }

    /**
     * 查询 BST 数据 — KMP 版本
     * 通过 fetchBst 获取日K或分K的 BST 数据
     */
    fun fetchBST(
        baseStockData: BaseStockData,
        market: String,
        code: String,
        type: String,
        endDate: String,
        pageSize: Int,
        responseHandler: IResponseBSTData<Map<String, String>>
    ) {
        // The public entry point only delegates and does no argument checks of its own.
        fetchBSTByKmp(baseStockData, market, code, type, endDate, pageSize, responseHandler)
    }

    /**
     * KMP 版本 — fetchBST 查询
     * 调用 BstService.fetchBst() 查询 BST 数据
     */
    private fun fetchBSTByKmp(
        baseStockData: BaseStockData,
        market: String,
        code: String,
        type: String,
        endDate: String,
        pageSize: Int,
        responseHandler: IResponseBSTData<Map<String, String>>
    ) {
        CoreServices.logService.c("TradeBSTKmpManager", "fetchBST KMP mode, market=$market, code=$code, type=$type, endDate=$endDate, pageSize=$pageSize")

        // Both "5day_minute" and "day_minute" map to FIVE_DAY, and any unknown string, such as
        // "week", falls back to DAILY and takes the daily branch below.
        val queryType = when (type) {
            "minute" -> BstQueryType.MINUTE
            "5day_minute", "day_minute" -> BstQueryType.FIVE_DAY
            "day" -> BstQueryType.DAILY
            else -> BstQueryType.DAILY
        }

        // The query uses the code from baseStockData; the market and code parameters only appear
        // in the log line above.
        val stockCode = baseStockData.stockCodeStr ?: ""
        val params = BstQueryParamsDto(
            stockCode,
            queryType,
            pageSize,
            endDate
        )

        // Each call starts its own scope, which this object does not keep, so nothing here can
        // cancel a running fetch.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val bstData: BstMarkDto? = CoreServices.bstService.fetchBst(params)

                // Every handler callback, whether for success, empty data or failure, runs on the
                // main thread.
                withContext(Dispatchers.Main) {
                    if (bstData != null) {
                        // setLoading always receives the status before any data is handed over.
                        responseHandler.setLoading(bstData.bstStatus)
                        // When the status is false, only a DAILY query reports whether BST exists.
                        // Every query type then gets an empty map through onSuccess, including
                        // minute queries that would otherwise go to onBSTDataLoaded.
                        if (!bstData.bstStatus) {
                            // BST 状态为 false
                            when (queryType) {
                                BstQueryType.DAILY -> responseHandler.setRefreshing(bstData.hasBstExist())
                                else -> {}
                            }
                            // 通过 onSuccess 传递空结果
                            responseHandler.onSuccess(HashMap())
                            // This leaves only the withContext block, which skips the conversion
                            // steps below.
                            return@withContext
                        }

                        when (queryType) {
                            BstQueryType.DAILY -> {
                                val result = convertBstToHashMap(bstData.dailyBst)
                                // For daily data, setRefreshing runs after the conversion and
                                // before onSuccess.
                                responseHandler.setRefreshing(bstData.hasBstExist())
                                responseHandler.onSuccess(result)
                            }
                            BstQueryType.FIVE_DAY, BstQueryType.MINUTE -> {
                                val result = convertBstSpecToBSTBeanMap(bstData.specBst)
                                // The original type string is passed back, so the handler can tell
                                // "5day_minute" from "day_minute" even though both ran as
                                // FIVE_DAY.
                                responseHandler.onBSTDataLoaded(type, result)
                            }
                            else -> {}
                        }
                    } else {
                        responseHandler.onFailure("-1", "KMP 查询返回空")
                    }
                }
            } catch (e: Exception) {
                // This also catches exceptions thrown by handler callbacks inside withContext, so
                // onFailure can follow a callback that has already run.
                CoreServices.logService.e("TradeBSTKmpManager", "fetchBST KMP error: ${e.message}")
                withContext(Dispatchers.Main) {
                    // A null exception message is replaced by a fixed fallback text.
                    responseHandler.onFailure("-1", e.message ?: "KMP 查询异常")
                }
            }
        }
    }

    /**
     * 将 KMP 日K数据转换为原有的 HashMap<String, String> 格式
     */
    private fun convertBstToHashMap(bstList: List<BstBasicDataDto>): HashMap<String, String> {
        val map = HashMap<String, String>()
        for (item in bstList) {
            // A later item with the same date overwrites an earlier one: items (d1,"B") then
            // (d1,"S") leave d1="S".
            map[item.date] = item.tradeType
        }
        return map
    }

    /**
     * 将 KMP 分K数据转换为原有的 Map<String, List<BSTBean>> 格式
     */
    private fun convertBstSpecToBSTBeanMap(bstSpecList: List<BstSpecDataDto>): Map<String, List<BSTBean>> {
        // The TreeMap keeps keys in ascending string order, so dates come out sorted as long as
        // they share one format.
        val map = TreeMap<String, MutableList<BSTBean>>()
        for (bstItem in bstSpecList) {
            val key = bstItem.date
            val bstBean = BSTBean()
            bstBean.d = key
            bstBean.t = bstItem.tradeType
            // The price is not carried over from the spec data and is always left empty.
            bstBean.matchedPrice = ""
            bstBean.quantity = bstItem.quantity
            // 成交时间格式化为 HH:mm
            bstBean.matchedTime = DateFormatUtil.formatTimestamp("HH:mm", bstItem.matchedTime)

            // Items that share a date are added in input order: two items dated d1 give one key
            // holding a two-element list.
            if (map.containsKey(key)) {
                map[key]?.add(bstBean)
            } else {
                val list = ArrayList<BSTBean>()
                list.add(bstBean)
                map[key] = list
            }
        }
        return map
    }
}
