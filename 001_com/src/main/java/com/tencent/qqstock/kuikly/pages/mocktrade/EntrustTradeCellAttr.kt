/*
 * Styles the 交易 column container: width 55 passed through ctx.scaleForDensity, with content
 * centered on the main axis and aligned to the cross-axis start.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/** 交易列容器属性 */
internal class EntrustTradeCellAttr(private val ctx: MockTradeHome) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.width(ctx.scaleForDensity(55f))
        attr.justifyContentCenter()
        attr.alignItemsFlexStart()
    }
}
