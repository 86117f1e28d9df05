/*
 * Lays out the summary row horizontally, with items centered vertically and pushed to opposite
 * ends, so the title and the tips sit at the two edges.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class SummaryRowAttr(private val view: FenjiaSummaryHeaderView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.justifyContentSpaceBetween()
        // Padding is 15 horizontally and 17 vertically before scaleForDensity adjusts it.
        attr.paddingLeft(view.scaleForDensity(15f))
        attr.paddingRight(view.scaleForDensity(15f))
        attr.paddingTop(view.scaleForDensity(17f))
        attr.paddingBottom(view.scaleForDensity(17f))
    }
}
