/*
 * Builds an order row's quantity column. It applies NumberColumnAttr for layout, then adds the
 * number text and the sold-number text as two stacked lines.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class NumberColumn(private val ctx: MockTradeHome, private val order: JSONObject) : (DivView) -> Unit {
    override fun invoke(_this: DivView) {
        _this.attr(NumberColumnAttr(ctx))
        // Children stack in call order, so the number is shown above the sold number.
        _this.addText(init = NumberText(order, ctx))
        _this.addText(init = SoldNumText(order, ctx))
    }
}
