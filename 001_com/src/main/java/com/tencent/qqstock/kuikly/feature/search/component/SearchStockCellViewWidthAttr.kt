/*
 * Gives a div a width of 4, scaled for screen density, with the same value as the tag and "场外"
 * widths.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class SearchStockCellViewWidthAttr(private val ctx : SearchStockCellView) : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.width(ctx.scaleForDensity(4f))
    }
}
