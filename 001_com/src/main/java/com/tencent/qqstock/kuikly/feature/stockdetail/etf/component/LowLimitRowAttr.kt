/*
 * Lays out the lower-limit row as a horizontal line of children, centered on the cross axis.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.etf.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class LowLimitRowAttr(private val page: StockDetailETFSubDetailPage) : DivAttrBuilder {
    override fun invoke(attr: DivAttr) {
        // The height is fixed at 44 after density scaling, so longer text cannot make the row
        // taller.
        attr.height(page.scaleForDensity(44f))
        attr.flexDirectionRow()
        attr.alignItemsCenter()
    }
}
