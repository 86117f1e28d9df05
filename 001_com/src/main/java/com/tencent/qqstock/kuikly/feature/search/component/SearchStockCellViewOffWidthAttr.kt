/*
 * Gives a div a width of 4, scaled for screen density, the same as the other width attributes for
 * this cell.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class SearchStockCellViewOffWidthAttr(private val ctx : SearchStockCellView) : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.width(ctx.scaleForDensity(4f))
    }
}
