/*
 * Lays out the second row as a horizontal line with its children centered vertically.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class SecondRowAttr(
    private val ctx: TipsItemCellView,
) : Function1<DivAttr, Unit> {
    override fun invoke(divAttr: DivAttr) {
        divAttr.flexDirectionRow()
        divAttr.alignItemsCenter()
        // A 6-unit top margin, scaled for density, sets this row apart from the top row.
        divAttr.marginTop(ctx.scaleForDensity(6f))
    }
}
