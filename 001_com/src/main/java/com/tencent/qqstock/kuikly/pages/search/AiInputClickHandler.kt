/*
 * When the AI input is tapped, routes to the AI search detail with the usage "sendToInput", then
 * reports an entry click event tagged with the current question.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class AiInputClickHandler(private val page: CSearchPage) : Function1<ClickParams, Unit> {
    override fun invoke(it: ClickParams) {
        page.routeToSearchAiDetailWithUsage("sendToInput")
        val report = page.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
        // contentId falls back to an empty string when aiCurQuestion is null, so the map never
        // holds null.
        report.trackCustomEvent("jichu.ai_search.homepage_entry_click", hashMapOf("contentId" to (page.aiCurQuestion ?: "")))
    }
}
