package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.views.DivAttr

internal class CSearchFundViewBody1_7_2_1_2_1(private val ctx: CSearchFundView) : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        // Absolute positioning pins a 0.5 high divider to the bottom edge across the full width
        // without affecting sibling layout.
        it.positionAbsolute()
        it.height(0.5f)
        it.left(0f)
        it.right(0f)
        it.bottom(0f)
        it.backgroundColor(this.ctx.theme.lightDivider)
    }
}
