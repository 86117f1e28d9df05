/*
 * Styles a divider as a thin bar in the theme's lightDivider colour, with a height of 0.5 and left
 * and right margins of 15, all passed through scaleForDensity.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import kotlin.jvm.internal.Lambda

internal class SearchCellDividerAttr(private val ctx: SearchStockView) :
    Lambda<Unit>(1),
    Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            height(ctx.scaleForDensity(0.5f))
            backgroundColor(ctx.theme.lightDivider)
            marginLeft(ctx.scaleForDensity(15f))
            marginRight(ctx.scaleForDensity(15f))
        }
    }
}
