package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ProfitDividerAttr(private val ctx: PopupShare) : (DivAttr) -> Unit {
    /**
     * A thin vertical rule, 0.5 by 30 scaled units, spaced 18.5 on each side.
     */
    override fun invoke(view: DivAttr) {
        view.width(ctx.scaleForDensity(0.5f))
        view.height(ctx.scaleForDensity(30f))
        view.marginLeft(ctx.scaleForDensity(18.5f))
        view.marginRight(ctx.scaleForDensity(18.5f))
        view.backgroundColor(Color(0xFFBFBFBF))
    }
}
