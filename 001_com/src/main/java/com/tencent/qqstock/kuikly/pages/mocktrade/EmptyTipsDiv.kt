/*
 * Fills a DivView for the no-position state: first a top margin from MarginTopAttr, then an
 * EmptyTips child configured by PositionEmptyTipsInit.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.pages.mocktrade.components.EmptyTips

/**
 * 无持仓提示 Div
 * marginTop 30，内含 EmptyTips 组件
 */
internal class EmptyTipsDiv(private val home: MockTradeHome) : Function1<DivView, Unit> {
    override fun invoke(attr: DivView) {
        attr.attr(MarginTopAttr(home))
        attr.EmptyTips(PositionEmptyTipsInit)
    }
}
