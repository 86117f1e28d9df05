/*
 * Builds the URL for minute-period K-line requests by reusing the base K-line builder and adding
 * an optional endTime parameter. Instances come only from newBuilder, which sets code and limit.
 * Callers then chain setters and call build. The from-date, to-date and isAdded setters are
 * overridden to do nothing, so those values never reach this URL.
 */
package com.tencent.portfolio.stockpage.request.data

import android.text.TextUtils

class MinuteKlineReqUrlBuilder private constructor() : KlineReqUrlBuilder() {
    private var endTime: String? = null

    fun setEndTime(endTime: String?): MinuteKlineReqUrlBuilder {
        this.endTime = endTime
        return this
    }

    override fun setFromDate(fromDate: String?): KlineReqUrlBuilder {
        return this
    }

    override fun setToDate(toDate: String?): KlineReqUrlBuilder {
        return this
    }

    override fun setIsAdded(isAdded: Boolean): KlineReqUrlBuilder {
        return this
    }

    override fun build(): String {
        var requestUrl = super.build()
        // A null or empty end time adds nothing, so endTime "" yields exactly the base URL.
        if (!TextUtils.isEmpty(endTime)) {
            requestUrl += "&endTime=$endTime"
        }
        return requestUrl
    }

    companion object {
        @JvmStatic
        fun newBuilder(stockCode: String, limit: Int): MinuteKlineReqUrlBuilder {
            val builder = MinuteKlineReqUrlBuilder()
            builder.code = stockCode
            builder.limit = limit
            return builder
        }
    }
}
