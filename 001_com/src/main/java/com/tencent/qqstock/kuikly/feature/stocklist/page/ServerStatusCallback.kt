/*
 * Reloads the current row window from the server only when a status reply is non-null and its
 * status is true.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

internal class ServerStatusCallback(private val page: BaseZSStockListDetailPage) {

    operator fun invoke(v: JSONObject?) {
        if (v != null) {
            val isTrade = v.optBoolean("status", false)
            if (isTrade) {
                // The query count is the window size. For example, start 20 and end 40 request 20
                // rows starting at 20.
                val queryCount = page.endIndex - page.startIndex
                page.loadDataFromServer(
                    page.stockCode,
                    page.requestTag,
                    page.sortType,
                    page.startIndex,
                    queryCount
                )
            }
        }
    }
}
