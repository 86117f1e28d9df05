/*
 * Styles the cancel button box for one order row. It is a 55 by 27 box with centred content and
 * slightly rounded corners. Its fill colour depends on the order's canceling flag.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class CancelButtonAttr(private val ctx: MockTradeHome, private val order: JSONObject) : (DivAttr) -> Unit {
    override fun invoke(_this: DivAttr) {
        // Every size here is given in unscaled units and passed through ctx.scaleForDensity before
        // it is applied.
        _this.width(ctx.scaleForDensity(55f))
        _this.height(ctx.scaleForDensity(27f))
        _this.justifyContentCenter()
        _this.alignItemsCenter()
        // Greyed-out while a cancel request is in flight
        _this.backgroundColor(if (order.optBoolean("canceling", false)) Color(0xFFAFB9CA) else Color(0xFF3077EC))
        _this.borderRadius(ctx.scaleForDensity(2f))
    }
}
