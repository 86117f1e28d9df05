/*
 * Builds the 交易 column by applying EntrustTradeCellAttr to the div, then adding one text child
 * configured by EntrustTradeLabelView.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

/** 交易列 DivView */
internal class EntrustTradeCellView(private val ctx: MockTradeHome) : (DivView) -> Unit {
    override fun invoke(div: DivView) {
        div.attr(EntrustTradeCellAttr(ctx))
        div.addText { EntrustTradeLabelView(ctx).invoke(this) }
    }
}
