/*
 * Re-requests the page's current list window from the server only when the parameter has "status"
 * set to true; a null parameter or a false or missing flag does nothing.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class StatusReloadCallback(
    private val page: CStockDetailHKZSStockListDetailPage
) : Function1<JSONObject?, Unit> {
    
    override fun invoke(param: JSONObject?) {
        if (param?.optBoolean("status", false) == true) {
            // The last argument is the window size, e.g. 20 for startIndex 20 and endIndex 40.
            page.loadDataFromServer(page.stockCode, page.requestTag, page.sortType, page.startIndex, page.endIndex - page.startIndex)
        }
    }
}
