/*
 * Styles the trade-count value with a scaled 16f size in heavyGray.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView

/**
 * 成交笔数数值样式
 */
internal class TradeCountValueAttr(
    private val owner: FenjiaSummaryHeaderView
) : ((TextAttr) -> Unit) {
    override fun invoke(attr: TextAttr) {
        // The raw owner.attr.tradeCount is passed through owner.formatCount with argument 1 before
        // display, not shown as is.
        attr.text(owner.formatCount(owner.attr.tradeCount, 1))
        attr.fontSize(owner.scaleForView(16f))
        attr.color(owner.theme.heavyGray)
    }

}
