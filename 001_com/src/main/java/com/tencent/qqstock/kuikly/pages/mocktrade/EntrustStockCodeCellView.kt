/*
 * Builds the 股票/代码 column by applying EntrustStockCodeCellAttr to the div, then adding one text
 * child whose setup is handed to EntrustStockCodeLabelView.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

/** 股票/代码列的 DivView 构建器 */
internal class EntrustStockCodeCellView(private val ctx: MockTradeHome) : (DivView) -> Unit {
    override fun invoke(div: DivView) {
        div.attr(EntrustStockCodeCellAttr(ctx))
        div.addText { EntrustStockCodeLabelView(ctx).invoke(this) }
    }
}
