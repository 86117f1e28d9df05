/*
 * Binds the base BST provider to a vertical graph view whose touch index decides whether BST is on
 * screen. Redraws from every base callback are dropped unless that index is a BST graph type.
 * Fetches are gated on visibility and the remote preload flag, and an error clears both BST caches
 * for the stock so nothing stale is drawn.
 */
package com.tencent.portfolio.graphics.view.bst

import com.example.libinterfacemodule.modules.bean.BSTBean
import com.tencent.foundation.utility.QLog
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.graphics.data.GGraphDataRegister
import com.tencent.portfolio.graphics.view.VerticalGraphViewContract
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter
import com.tencent.portfolio.stockpage.data.BSTDataCache
import com.tencent.portfolio.stockpage.data.StockPageRunningStatus
import com.tencent.portfolio.stockpage.request.datafetcher.BSTDataFetcher

class VerticalBstDataProvider(
        val mGraphView: VerticalGraphViewContract.IVerticalGraphView,
        stockData: BaseStockData?
) : BstDataProvider(stockData) {

    override fun requestRender() {
        // Filters redraws from onSetting, isHasBst and onResponse as well as those below.
        if (BSTDataFetcher.isBstGraphType(mGraphView.getTouchIndex())) {
            mGraphView.requestRender()
        }
    }

    override fun fetchBstData(stockData: BaseStockData?, graphType: Int, autoRefresh: Boolean, endDate: String) {
        // A hidden view still fetches unless remote dynamic data exists and turns off
        // mTradeStockBstPreload.
        if (!mGraphView.isCurrentShowing()) {
            val remoteCtrlDynamicData = RemoteControlAgentCenter.getInstance().dynamicData
            if (remoteCtrlDynamicData != null && !remoteCtrlDynamicData.mTradeStockBstPreload) {
                return
            }
        }
        super.fetchBstData(stockData, graphType, autoRefresh, endDate)
    }

    override fun onError(code: String?, type: String?, msg: String?) {
        QLog.e("BstDataProvider.V", "code:$code, msg:$msg")
        // 清空缓存的BST数据并刷新
        if (mBaseStockData != null) {
            // Only a visible view marks the state -1, so a failed background preload leaves the
            // state unchanged.
            if (mGraphView.isCurrentShowing()) {
                StockPageRunningStatus.getInstance().setBstState(-1)
            }
            // Both the day cache and minute slot 35 are cleared, whether or not the view is
            // showing.
            BSTDataCache.getInstance().putData(mBaseStockData!!.getStockCodeStr(), null)
            GGraphDataRegister.register(mBaseStockData!!.mStockCode, 35, null)
            if (BSTDataFetcher.isBstGraphType(mGraphView.getTouchIndex())) {
                mGraphView.requestRender()
            }
        }
    }

    override fun onResponseMinuteData(type: String?, data: Map<String, List<BSTBean>>?) {
        super.onResponseMinuteData(type, data)
        // The base merge has already run, so the redraw sees the merged minute data.
        if (BSTDataFetcher.isBstSupported(mBaseStockData) && BSTDataFetcher.isBstGraphType(mGraphView.getTouchIndex())) {
            mGraphView.requestRender()
        }
    }
}
