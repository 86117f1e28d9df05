/*
 * Builds the title row in a DivView, attaching its click handler and its bold label. Taps route
 * through the page and are then reported through the bridge report module.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * "AI 搜索" header row of the AI entry. Tapping it routes to the AI detail page and
 * reports the title click.
 */
internal class AiEntryTitle(
    private val page: CSearchPage,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr {
            alignSelfStretch()
            height(page.scaleForDensity(45f))
            paddingLeft(page.scaleForDensity(15f))
            paddingRight(page.scaleForDensity(15f))
            // Centres the single label along the container's main axis within the 45-unit height.
            justifyContentCenter()
            backgroundColor(page.theme.contentLayer)
        }
        view.event {
            click {
                // An empty usage string separates title taps from row taps, which pass
                // "sendToInput" in AiEntryRowEvent.
                page.routeToSearchAiDetailWithUsage("")
                // The report module is looked up by name on each tap, and the event is sent with
                // no parameters, unlike the row click that adds contentId.
                page.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                    .trackCustomEvent("jichu.ai_search.homepage_entry_title_click")
            }
        }
        view.addText {
            attr {
                text("AI 搜索")
                fontSize(page.scaleLimitedGear3(15f))
                color(page.theme.heavyGray)
                // The label is fixed text, so it does not change with the current question.
                fontWeightBold()
            }
        }
    }
}
