/*
 * Handles a tap on one earnings disclosure item. It first logs a click event tagged with the
 * page's stock code, then opens the item's slider URL and title through the WebBrowser route.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.page

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.base.getCryptionModule
import com.tencent.qqstock.kuikly.base.getRouterModule
import com.tencent.qqstock.kuikly.base.trackEventWithParams
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.data.StockNewsEarningsDisclosureModel

internal class UsEarningsItemEvent(
    private val page: QSStockDetailUSEarningsDisclosureListPage,
    private val item: StockNewsEarningsDisclosureModel,
) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        with(event) {
        click {
            page.trackEventWithParams("kHangQingGeguYeFinancialClick", "stockCode" to page.stockCode)
            // The JSON string is URL-encoded before it becomes the info query value, since raw
            // quotes, braces or ampersands would break the route URL.
            val info = JSONObject()
            info.put("p_url", item.slider)
            info.put("p_title", item.title)
            page.getRouterModule().openPage("qqstock://WebBrowser?info=${page.getCryptionModule().urlEncode(info.toString())}")
        }
    }
}
}
