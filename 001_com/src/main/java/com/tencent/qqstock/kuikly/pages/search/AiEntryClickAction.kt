/*
 * Handles a tap on the AI entry by first routing to the AI search detail page, then reporting a
 * click event through the bridge report module.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.module.TPReportModule
import java.util.HashMap
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class AiEntryClickAction(private val page: CSearchPage) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        page.routeToSearchAiDetailWithUsage("forceSend")
        page.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
            "jichu.ai_search.homepage_entry_btn_click",
            HashMap<String, String>().apply {
                // A null current question is sent as an empty contentId, so the event is still
                // reported.
                put("contentId", page.aiCurQuestion ?: "")
            }
        )
    }
}
