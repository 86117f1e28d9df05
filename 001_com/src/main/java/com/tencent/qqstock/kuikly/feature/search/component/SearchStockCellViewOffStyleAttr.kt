/*
 * Styles the "场外" tag container with density-scaled padding of 4 left and right and 2 top and
 * bottom, centred on the cross axis, with a corner radius of 2; the values match
 * SearchStockCellViewTagStyleAttr.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.theme.withAlpha

internal class SearchStockCellViewOffStyleAttr(private val ctx : SearchStockCellView) : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
            it.paddingLeft(ctx.scaleForDensity(4f))
            it.paddingRight(ctx.scaleForDensity(4f))
            it.paddingTop(ctx.scaleForDensity(2f))
            it.paddingBottom(ctx.scaleForDensity(2f))
            it.alignSelfCenter()
            it.borderRadius(ctx.scaleForDensity(2f))
            // The 0.5 border width is not density-scaled; its colour is the theme's light gray at
            // alpha 0.5.
            it.border(Border(0.5f, BorderStyle.SOLID,  withAlpha(ctx.theme.lightGray, 0.5)))
    }
}
