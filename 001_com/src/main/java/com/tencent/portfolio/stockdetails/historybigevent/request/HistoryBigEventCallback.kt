/*
 * Receives the result of one history big-event request: either the parsed reply with the date
 * arguments passed back, or the connection and data error codes.
 */
package com.tencent.portfolio.stockdetails.historybigevent.request

import com.tencent.portfolio.stockdetails.historybigevent.data.HistoryBigEventResp

interface HistoryBigEventCallback {
    fun onRequestHistoryBigEventComplete(resp: HistoryBigEventResp?, dateStr: String, startDate: String, endDate: String)
    fun onRequestHistoryBigEventFailed(connectionErr: Int, dataErr: Int)
}
