/*
 * Builds the divider from HistoryActionDividerAttr and attaches DividerEvent, whose click handler
 * does nothing.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.DivView

internal class HistoryActionDividerView(private val page: CSearchPage) : Function1<DivView, Unit> by ({
    it.attr(HistoryActionDividerAttr(page))
    it.event(DividerEvent)
})
