/*
 * Lays out a Guben row: children run horizontally, centered vertically, with 4 density-scaled
 * units of padding above and below and none on the sides.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class BjGubenRowAttr(
    private val page: QSStockDetailBJBriefTabPage,
): (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.paddingTop(page.scaleForDensity(4f))
        attr.paddingBottom(page.scaleForDensity(4f))
    }
}
