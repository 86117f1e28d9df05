/*
 * Lays out the AI entry row. It applies the page-supplied row style and events, then adds three
 * children in this order: a leading part, an 8-wide spacer and the AI entry button.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.search.page.AiEntryRowAttr
import com.tencent.qqstock.kuikly.feature.search.page.AiEntryRowEvent
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class AiEntryRow(private val page: CSearchPage) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(AiEntryRowAttr(page))
        view.event(AiEntryRowEvent(page))
        view.View(AiEntryLeading(page))
        // The spacer keeps the leading part and the button 8 apart.
        view.View(SearchSpacerView)
        view.View(AiEntryButton(page))
    }
}
