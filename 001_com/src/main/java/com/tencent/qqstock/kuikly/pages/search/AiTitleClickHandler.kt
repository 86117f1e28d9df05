/*
 * When the AI title row is tapped, routes to the AI search detail with an empty usage string,
 * unlike the input's "sendToInput". It then reports a title click event with no parameters.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class AiTitleClickHandler(private val page: CSearchPage) : Function1<ClickParams, Unit> {
    override fun invoke(it: ClickParams) {
        page.routeToSearchAiDetailWithUsage("")
        val report = page.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
        report.trackCustomEvent("jichu.ai_search.homepage_entry_title_click")
    }
}
