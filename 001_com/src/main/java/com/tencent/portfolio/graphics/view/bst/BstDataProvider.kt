/*
 * Fetches BST chart data for one stock, stores each fetcher callback's result in shared caches and
 * asks the subclass to redraw. fetchBstData records the stock and checks support, graph type, auto
 * refresh and the selected broker before asking BSTDataFetcher for day or minute data, with this
 * object as the receiver. Day results go to BSTDataCache under the stock code string. Minute
 * results are merged into GGraphDataRegister under mStockCode and slot 35. The user's open or
 * close choice is kept in StockPageRunningStatus, and subclasses supply requestRender and their
 * own error handling.
 */
package com.tencent.portfolio.graphics.view.bst

import com.example.libinterfacemodule.modules.bean.BSTBean
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.graphics.data.GGraphDataRegister
import com.tencent.portfolio.log.PLog
import com.tencent.portfolio.log.PLogTag
import com.tencent.portfolio.stockpage.data.BSTDataCache
import com.tencent.portfolio.stockpage.data.BstSettingEntryCache
import com.tencent.portfolio.stockpage.data.StockPageRunningStatus
import com.tencent.portfolio.stockpage.request.datafetcher.BSTDataFetcher
import com.tencent.portfolio.tradex.manager.TradeHSBrokerManager
import java.util.TreeMap

/**
 * Every callback reads mBaseStockData when it runs, so it applies to the stock most recently
 * passed to fetchBstData.
 */
abstract class BstDataProvider(var mBaseStockData: BaseStockData?) : BSTDataFetcher.IBSTResp<Map<String, String>> {

    protected var currentType: Int = -1

    open fun fetchBstData(stockData: BaseStockData?, graphType: Int, autoRefresh: Boolean, endDate: String) {
        // Assigned before any check, so even an unsupported stock or an auto refresh replaces the
        // current stock.
        mBaseStockData = stockData
        if (BSTDataFetcher.isBstSupported(mBaseStockData) && BSTDataFetcher.isBstGraphType(graphType)) {
            // A graph type with no BST type string ends the call without a request.
            val type: String = BSTDataFetcher.getBstType(graphType) ?: return

            if (autoRefresh) {
                // 自动刷新时不拉取BST
                return
            }
            // 未选择券商时不拉取
            val selectedBroker = TradeHSBrokerManager.INSTANCE.getSelectedBrokerInfo() ?: return

            PLog.log(PLogTag.HANGQING_LOG, "BST数据请求行情入口，code=${if (stockData != null) stockData.getStockCodeStr() else ""
                    }, broker:${selectedBroker.mBrokerID
                    }, endDate:$endDate, graphType:$graphType"
            )
            // "day" requests day data for any broker; other types request minute data unless
            // isCode10800 is true for the broker, in which case nothing is fetched.
            if ("day" == type) {
                BSTDataFetcher.fetchDayBst(mBaseStockData, this)
            } else if (!BSTDataFetcher.isCode10800(selectedBroker.mBrokerID)) {
                BSTDataFetcher.fetchMinuteBst(mBaseStockData, type, endDate, this)
            }
        }
    }

    override fun onSetting(isOpen: Boolean) {
        // 记录BST关闭状态, 重新打开或关闭超过7天时清除
        if (StockPageRunningStatus.getInstance().getBstState() == 1) {
            if (!isOpen) {
                StockPageRunningStatus.getInstance().setBstClosedByUser(true)
                StockPageRunningStatus.getInstance().setBstClosedTime(System.currentTimeMillis())
                StockPageRunningStatus.getInstance().setBstTipCount(0)
                StockPageRunningStatus.getInstance().setBstTipTime(-1)
            }
        } else if (StockPageRunningStatus.getInstance().getBstState() == 0) {
            if (!isOpen) {
                // In state 0, a repeated close clears the user-close mark once 604800000 ms, seven
                // days, have passed since the recorded close time.
                if (StockPageRunningStatus.getInstance().isBstClosedByUser() &&
                        System.currentTimeMillis() - StockPageRunningStatus.getInstance().getBstClosedTime() >= 604800000
                ) {
                    StockPageRunningStatus.getInstance().setBstClosedByUser(false)
                    StockPageRunningStatus.getInstance().setBstClosedTime(-1)
                }
            } else if (StockPageRunningStatus.getInstance().isBstClosedByUser()) {
                // Opening from state 0 clears the user-close mark at once.
                StockPageRunningStatus.getInstance().setBstClosedByUser(false)
                StockPageRunningStatus.getInstance().setBstClosedTime(-1)
            }
        }
        // Written after the branches, so they compare against the previous state; the new state is
        // 1 for open and 0 for closed.
        StockPageRunningStatus.getInstance().setBstState(if (isOpen) 1 else 0)
        requestRender()
    }

    /**
     * Nothing is cached or redrawn when there is no stock or no selected broker; the flag is keyed
     * by broker ID and stock code.
     */
    override fun isHasBst(isHasBst: Boolean) {
        mBaseStockData?.let { stockData ->
            val selectedBroker = TradeHSBrokerManager.INSTANCE.getSelectedBrokerInfo()
            selectedBroker?.let {
                val broker = it.mBrokerID
                val stockCode = stockData.getStockCodeStr()
                BstSettingEntryCache.cache(broker, stockCode, isHasBst)
                requestRender()
            }
        }
    }

    override fun onResponse(data: Map<String, String>) {
        mBaseStockData?.let {
            // Replaces any earlier day data for this code.
            BSTDataCache.getInstance().putData(it.getStockCodeStr(), data)
            requestRender()
        }
    }

    /**
     * Merges rather than replaces: existing keys {a, b} plus data {b, c} give {a, new b, c}. Null
     * or empty data leaves the register as it was. No redraw happens here, so subclasses trigger
     * it.
     */
    override fun onResponseMinuteData(type: String?, data: Map<String, List<BSTBean>>?) {
        mBaseStockData?.let {
            val `object` = GGraphDataRegister.lookup(it.mStockCode, 35)
            var resultMap: TreeMap<String, List<BSTBean>>? = null
            // The lookup result is reused only if it is a TreeMap; otherwise a fresh map takes the
            // slot once data arrives.
            if (`object` is TreeMap<*, *>) {
                resultMap = `object` as TreeMap<String, List<BSTBean>>
            }
            if (data != null && !data.isEmpty()) {
                if (resultMap == null) {
                    resultMap = TreeMap()
                }
                resultMap.putAll(data)
                GGraphDataRegister.register(it.mStockCode, 35, resultMap)
            }
        }
    }

    abstract fun requestRender()
}
