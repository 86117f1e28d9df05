package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.module.TPReportModule

/**
 * Click handler for the AI entry row. Tapping routes to the AI detail page with the
 * "sendToInput" usage and reports the click together with the current question.
 */
internal class AiEntryRowEvent(
    private val page: CSearchPage,
) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click {
            page.routeToSearchAiDetailWithUsage("sendToInput")
            val report = page.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
            // A null question is reported as an empty contentId, so the event still fires with the
            // key present.
            report.trackCustomEvent(
                "jichu.ai_search.homepage_entry_click",
                hashMapOf("contentId" to (page.aiCurQuestion ?: "")),
            )
        }
    }
}
