/*
 * Gson model for one dated history entry holding news, an event, or neither; each predicate also
 * requires a non-empty date.
 */
package com.tencent.portfolio.stockdetails.historybigevent.data

import android.text.TextUtils
import com.google.gson.annotations.SerializedName

class HistoryBigEventItem {
    @SerializedName("date")
    var date: String? = null

    @SerializedName("news")
    var news: PromotionBean? = null

    @SerializedName("event")
    var event: BigEventBean? = null

    companion object {
        /**
         * Builds an entry with a date but no news or event, so noEvent() is true for it.
         */
        fun newNoEventObj(date: String) = HistoryBigEventItem().also {
            it.date = date
            it.news = null
            it.event = null
        }
    }

    fun isNews() = !TextUtils.isEmpty(date) && news != null

    fun isEvent() = !TextUtils.isEmpty(date) && event != null

    fun noEvent() = !TextUtils.isEmpty(date) && news == null && event == null
}
