/*
 * Builds the research row: it applies ResearchRowAttr, then lets the page's switch-row builder add
 * the switch with the key "research", a label string and a change handler.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.views.DivView

internal class ResearchRowBuilder(
    private val page: QSStockDetailTipsConfigPage
) : Function1<DivView, Unit> {
    override fun invoke(QSView: DivView) {
        QSView.attr(ResearchRowAttr(page))
        // The key matches the one in ResearchSwitchChangedHandler, so toggles update the same
        // setting.
        page.buildSwitchRow(
                "research",
                "\u7814\u62a5\u63d0\u9192",
                ResearchSwitchChangedHandler(page)
        ).invoke(QSView)
    }
}
