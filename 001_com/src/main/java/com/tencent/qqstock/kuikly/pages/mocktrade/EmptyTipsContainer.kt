/*
 * Fills a div with the empty placeholder: a top margin from EmptyTipsContainerAttr, then an
 * EmptyTips component configured by the shared EmptyTipsInit object.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.pages.mocktrade.components.EmptyTips

/**
 * Placeholder shown when there are no entrust orders.
 */
internal class EmptyTipsContainer(private val home: MockTradeHome): Function1<DivView, Unit> {
    override fun invoke(view: DivView) {
        view.attr(EmptyTipsContainerAttr(home))
        view.EmptyTips(EmptyTipsInit)
    }

}
