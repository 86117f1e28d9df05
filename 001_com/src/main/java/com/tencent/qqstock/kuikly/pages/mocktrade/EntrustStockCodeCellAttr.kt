/*
 * Styles the 股票/代码 column container: width 80 passed through ctx.scaleForDensity, with content
 * centered on the main axis and aligned to the cross-axis start.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/** 股票/代码列容器属性 */
internal class EntrustStockCodeCellAttr(private val ctx: MockTradeHome) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.width(ctx.scaleForDensity(80f))
        attr.justifyContentCenter()
        attr.alignItemsFlexStart()
    }
}
