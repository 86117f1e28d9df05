/*
 * Gives a fixed 80 density-scaled width and stacks the children vertically, centred and
 * start-aligned.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 中列：股票名称 + 代码。
 */
internal class EntrustMiddleColumnAttr(
    private val ctx: MockTradeHome
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        // The left and right columns use 55 and 70.
        attr.width(ctx.scaleForDensity(80f))
        attr.flexDirectionColumn()
        attr.justifyContentCenter()
        attr.alignItemsFlexStart()
    }
}
