/*
 * Lays out a labeled field row: children run horizontally, with density-scaled padding of 20 on
 * the sides and 3 above and below.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

// ===== helper Views / Funcs =====

internal class BjFieldRowAttr(
    private val page: QSStockDetailBJBriefTabPage,
): (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        // Top alignment keeps the one-line label level with the first line of a value that spans
        // several lines.
        attr.alignItemsFlexStart()
        attr.paddingLeft(page.scaleForDensity(20f))
        attr.paddingRight(page.scaleForDensity(20f))
        attr.paddingTop(page.scaleForDensity(3f))
        attr.paddingBottom(page.scaleForDensity(3f))
    }
}
