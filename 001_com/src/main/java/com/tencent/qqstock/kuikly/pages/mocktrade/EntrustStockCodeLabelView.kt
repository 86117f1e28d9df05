/*
 * Configures a TextView as the 股票/代码 label by applying an EntrustStockCodeLabelAttr built from
 * ctx.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.TextView

/** 股票/代码列 TextView */
internal class EntrustStockCodeLabelView(private val ctx: MockTradeHome) : (TextView) -> Unit {
    override fun invoke(text: TextView) {
        text.attr(EntrustStockCodeLabelAttr(ctx))
    }
}
