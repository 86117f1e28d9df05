/*
 * Handles the footer click of the related-fund module. If the search view holds fund data, it
 * serializes that bean to a JSON string and asks the router module to open the more-funds page
 * with it. It then always logs a click report with the search key.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPRouterModule
import com.tencent.qqstock.kuikly.feature.search.component.whole.WholeRelatedFundModuleEvent
import com.tencent.qqstock.kuikly.feature.search.data.SearchRelatedFundBean
import kotlinx.serialization.json.Json
import com.tencent.qqstock.kuikly.feature.search.view.CSearchAllView

internal class SearchAllRelatedFundEvent(private val ctx: CSearchAllView) :  (WholeRelatedFundModuleEvent) -> Unit{
    override fun invoke(p1: WholeRelatedFundModuleEvent) {
        p1.apply {
            this.footerClicked {
                // With no fund data, no page opens, but the report below is still sent.
                ctx.relatedFundBean?.let { fundBean ->
                    try {
                        pager.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule").apply {
                            openPage(JSONObject().apply {
                                put("pageName", "SearchMoreRelatedFundPage")
                                put(
                                    "pageData", JSONObject().apply {
                                        // The bean is sent as an encoded string, not a nested
                                        // object, under pageData.relatedFundBean.
                                        val jsonString = Json.encodeToString(
                                            SearchRelatedFundBean.serializer(), fundBean )
                                        put(
                                            "relatedFundBean",
                                            jsonString
                                        )}
                                )
                            })
                        }
                    } catch (e: Exception) {
                        // Any failure while getting the router, encoding or opening the page is
                        // printed and swallowed, so the report below still runs.
                        e.printStackTrace()
                    }
                }

                pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
                    "jichu.sousuoye.zonghetab.view_more_fund_relate_click",
                    hashMapOf(
                        "searchText" to ctx.preSearchKey
                    )
                )
            }
        }
    }
}
