/*
 * Abstract parent of the HS single-day and five-day minute requests. The quote and extra JSON go
 * to HsCmnParser, and the extra JSON is also passed to CmnStockParser.parseMinuteJtInfo, whose
 * result is attached to the minute data.
 */
package com.tencent.portfolio.stockpage.request.hs

import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.stockpage.data.StockMinuteData
import com.tencent.portfolio.stockpage.data.StockRealtimeData
import com.tencent.portfolio.stockpage.request.BaseStockFsListDataRequest
import com.tencent.portfolio.stockpage.request.common.CmnStockParser
import org.json.JSONObject

abstract class HsBaseStockFsListDataRequest(delegate: TPAsyncRequest.TPAsyncRequestCallback,
                                            reqStockData: BaseStockData,
                                            reqRealtimeData: StockRealtimeData,
                                            minuteType: String) : BaseStockFsListDataRequest(delegate, reqStockData, reqRealtimeData, minuteType) {

    override fun parseQuoteData(source: Int, dataCodeQt: JSONObject?) {
        HsCmnParser.parseRealtimeQT(mReqRealtimeData, mReqStockData, source, dataCodeQt)
    }

    override fun parseExtraData(source: Int, dataJsonObj: JSONObject) {
        HsCmnParser.parseExtraData(mReqRealtimeData, mReqStockData, dataJsonObj)
        //分时附加信息，只存入单日分时数据
        CmnStockParser.parseMinuteJtInfo(dataJsonObj)?.also {
            // Only a StockMinuteData receives the result as mJiToList; any other minute data type
            // gets nothing, and a null parse result leaves any earlier list in place.
            if (stockMinuteData is StockMinuteData) {
                (stockMinuteData as? StockMinuteData)?.mJiToList = it
            }
        }
    }
}
