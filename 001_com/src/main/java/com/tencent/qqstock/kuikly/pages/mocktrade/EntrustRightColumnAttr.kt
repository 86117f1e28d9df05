package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.px

/**
 * 右列布局样式。
 */
internal class EntrustRightColumnAttr(
    private val ctx: MockTradeHome
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.width(ctx.px(70f))
        attr.flexDirectionColumn()
        attr.justifyContentCenter()
        // Unlike the left and middle columns, children align to the right edge.
        attr.alignItemsFlexEnd()
    }
}
