/*
 * Binds the base BST provider to an HBaseStockGraphView. Redraw requests go straight to the view,
 * fetches are gated on whether the view is showing, errors only mark the BST state, and minute
 * results redraw only when the current tab's request type is a BST graph.
 */
package com.tencent.portfolio.graphics.view.bst

import com.example.libinterfacemodule.modules.bean.BSTBean
import com.tencent.foundation.utility.QLog
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.graphics.view.HBaseStockGraphView
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter
import com.tencent.portfolio.stockpage.data.StockPageRunningStatus
import com.tencent.portfolio.stockpage.request.datafetcher.BSTDataFetcher

class HStockBstDataProvider(private val mStockGraphView: HBaseStockGraphView, stockData: BaseStockData?) : BstDataProvider(stockData) {

    override fun requestRender() {
        mStockGraphView.requestRender()
    }

    override fun fetchBstData(stockData: BaseStockData?, graphType: Int, autoRefresh: Boolean, endDate: String) {
        // A hidden view still fetches unless remote dynamic data exists and turns off
        // mTradeStockBstPreload.
        if (!mStockGraphView.isCurrentShowing()) {
            val remoteCtrlDynamicData = RemoteControlAgentCenter.getInstance().dynamicData
            if (remoteCtrlDynamicData != null && !remoteCtrlDynamicData.mTradeStockBstPreload) {
                return
            }
        }
        super.fetchBstData(stockData, graphType, autoRefresh, endDate)
    }

    override fun onError(code: String?, type: String?, msg: String?) {
        QLog.e("BstDataProvider.H", "code:$code, msg:$msg")
        // Cached data is left in place; only the state becomes -1.
        StockPageRunningStatus.getInstance().setBstState(-1)
    }

    override fun onResponseMinuteData(type: String?, data: Map<String, List<BSTBean>>?) {
        super.onResponseMinuteData(type, data)
        val currentTabIndex = mStockGraphView.currentTabIndex()
        val requestTypes = mStockGraphView.getRequestTypes()
        // Guards against a tab index of -1 or one past the end of getRequestTypes.
        if (currentTabIndex >= 0 && currentTabIndex < requestTypes.size) {
            if (BSTDataFetcher.isBstSupported(mBaseStockData) && BSTDataFetcher.isBstGraphType(
                    requestTypes[currentTabIndex])) {
                mStockGraphView.requestRender()
            }
        }
    }
}
