/*
 * Builds an order row's price column. It uses EntrustPriceCellAttr for layout, then adds the order
 * price text and the price text as two stacked lines.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class PriceColumn(private val ctx: MockTradeHome, private val order: JSONObject) : (DivView) -> Unit {
    override fun invoke(_this: DivView) {
        _this.attr(EntrustPriceCellAttr(ctx))
        // Children stack in call order, so the order price is shown above the price.
        _this.addText(init = OrderPriceText(order, ctx))
        _this.addText(init = PriceText(order, ctx))
    }
}
