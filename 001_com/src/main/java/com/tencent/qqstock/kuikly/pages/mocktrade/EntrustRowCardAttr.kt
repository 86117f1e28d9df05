package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 左列布局样式。
 */
internal class EntrustRowCardAttr(
    private val ctx: MockTradeHome
) : (DivAttr) -> Unit {
    /**
     * Fixed 55 density-scaled width. Children stack vertically, are centred vertically and are aligned
     * to the left edge.
     */
    override fun invoke(attr: DivAttr) {
        attr.width(ctx.scaleForDensity(55f))
        attr.flexDirectionColumn()
        attr.justifyContentCenter()
        attr.alignItemsFlexStart()
    }
}
