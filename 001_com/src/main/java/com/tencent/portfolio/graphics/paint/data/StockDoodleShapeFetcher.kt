/*
 * Loads one stock's shape settings for a chart tab and asks the graph to re-render once they
 * arrive. Each tab is loaded successfully at most once per fetcher, tracked in mRequestedMap. A
 * new request cancels the previous one through its stored handle, and cancelRequest cancels the
 * one still held.
 */
package com.tencent.portfolio.graphics.paint.data

import com.tencent.foundation.utility.QLog
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.graphics.paint.tools.PaintShapeTool
import com.tencent.portfolio.graphics.view.IGraphViewComm
import org.json.JSONObject

class StockDoodleShapeFetcher(private val mStockData: BaseStockData?, private val graphView: IGraphViewComm?) {
    private var mDoodleRequested = false
    private var mDoodleReqHandle = -1
    private val mRequestedMap = HashMap<Int, Boolean>()

    fun requestStockDoodleData(tabId: Int) {
        // Skips undrawable tabs, a graph that reports it is not showing, and already loaded tabs;
        // a null graphView does not block the request.
        if (!PaintShapeTool.supportPaintShapeForTabId(tabId) || graphView?.isCurrentShowing() == false || mRequestedMap[tabId] == true) return

        mStockData?.let {
            val stockCode = it.stockCodeStr
            if (stockCode.isEmpty()) {
                return
            }

            // The initial handle of -1 is ignored by cancelStockShapeRequest, so the first call
            // cancels nothing.
            ShapeManager.cancelStockShapeRequest(mDoodleReqHandle)
            mDoodleReqHandle = ShapeManager.requestStockShapeInfo(stockCode, tabId, object : StockDoodleShapeCallback{
                override fun onReqComplete(serverMap: HashMap<String, JSONObject>) {
                    // Marked only on success, so a failed tab is fetched again on the next call.
                    mRequestedMap[tabId] = true
                    graphView?.requestRender()
                }

                override fun onReqFailed(
                    connectionError: Int,
                    requestError: Int,
                    userError: Int,
                    userMsg: String,
                ) {
                    QLog.d("Stock.Doodle", "userError: $userError, msg:$userMsg")
                }

            })
        }
        return
    }

    fun cancelRequest() {
        ShapeManager.cancelStockShapeRequest(mDoodleReqHandle)
    }
}
