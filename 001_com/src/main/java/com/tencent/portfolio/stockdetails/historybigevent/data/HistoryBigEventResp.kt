/*
 * Gson model of the history big-event reply: a code, a message, and data whose big_event_his array
 * becomes a list of items.
 */
package com.tencent.portfolio.stockdetails.historybigevent.data

import com.google.gson.annotations.SerializedName

class HistoryBigEventResp {
    @SerializedName("code")
    var code = 0

    @SerializedName("msg")
    var msg: String? = null

    @SerializedName("data")
    var data: HistoryBigEventData? = null

    class HistoryBigEventData {
        @SerializedName("big_event_his")
        var historyEventList: List<HistoryBigEventItem>? = null
    }
}
