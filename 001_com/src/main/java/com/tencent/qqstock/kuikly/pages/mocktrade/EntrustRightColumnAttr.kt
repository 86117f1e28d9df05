/*
 * Gives a fixed 70 density-scaled width and stacks the children vertically and centred.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 右列布局样式。
 */
internal class EntrustRightColumnAttr(
    private val ctx: MockTradeHome
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.width(ctx.scaleForDensity(70f))
        attr.flexDirectionColumn()
        attr.justifyContentCenter()
        // Children align to the end edge, unlike the start-aligned left and middle columns.
        attr.alignItemsFlexEnd()
    }
}
