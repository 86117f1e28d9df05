/*
 * Lays out a title row with a scaled height of 32, the same as the interval rows' vertical line.
 * Children sit side by side, centered vertically.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.etf.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class TitleRowAttr(private val page: StockDetailETFSubDetailPage) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.height(page.scaleLimitedGear5(32f))
        attr.flexDirectionRow()
        attr.alignItemsCenter()
    }
}
