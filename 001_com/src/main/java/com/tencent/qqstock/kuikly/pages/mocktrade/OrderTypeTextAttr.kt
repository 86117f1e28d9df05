/*
 * Styles an order's type label: it shows the typeCN text at 15 scaled units with a 4-unit bottom
 * margin and colors it by the numeric type.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class OrderTypeTextAttr(
    private val order: JSONObject,
    private val home: MockTradeHome,
) : Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
        attr.text(order.optString("typeCN", ""))
        attr.fontSize(home.scaleForDensity(15f))
        // Text color depends on the order type
        attr.color(
            when (order.optInt("type", 0)) {
                1 -> Color(0xFF3077EC)
                2 -> Color(0xFFFF891E)
                else -> Color(0xFF262E40)
            }
        )
        attr.marginBottom(home.scaleForDensity(4f))
    }
}
