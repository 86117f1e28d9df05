/*
 * Attaches the item row's click handler, which uses only the first item in the view's attr. On a
 * tap it logs a tracking event that carries the stock code, then calls onItemClick if one is set,
 * and finally navigates through the router module.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.component

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.base.getCryptionModule
import com.tencent.qqstock.kuikly.base.getRouterModule
import com.tencent.qqstock.kuikly.base.trackEventWithParams

internal class ItemRowClickEvent(private val view: USEarningsDisclosureView) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click {
            // With no items the handler returns at once, so there is no tracking, no callback and
            // no navigation.
            val item = USEarningsDisclosureView.attrOf(view).items.getOrNull(0) ?: return@click
            view.pager.trackEventWithParams(
                "kHangQingGeguYeFinancialClick",
                "stockCode" to USEarningsDisclosureView.attrOf(view).stockCode,
            )
            USEarningsDisclosureView.eventOf(view).onItemClick?.invoke(item)
            // Opens the first disclosure in the in-app browser
            val jsonParams = JSONObject().apply {
                put("p_url", item.slider)
                put("p_title", item.title)
            }
            // The route is the app scheme plus a WebBrowser info parameter, which holds the
            // URL-encoded JSON of p_url and p_title.
            val url = buildString {
                append("qqstock://")
                append("WebBrowser?info=")
                append(view.pager.getCryptionModule().urlEncode(jsonParams.toString()))
            }
            view.pager.getRouterModule().openPage(url)
        }
    }
}
