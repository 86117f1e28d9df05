/*
 * Styles the cell's outer div as a column with density-scaled padding, 15 left and right and 16 on
 * top; no bottom padding is set here.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class CellPaddingAttr(private val ctx: TipsItemCellView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionColumn()
        attr.paddingLeft(ctx.scaleForDensity(15f))
        attr.paddingRight(ctx.scaleForDensity(15f))
        attr.paddingTop(ctx.scaleForDensity(16f))
    }
}
