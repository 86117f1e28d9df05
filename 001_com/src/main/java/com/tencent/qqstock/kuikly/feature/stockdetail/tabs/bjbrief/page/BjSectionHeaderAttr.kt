/*
 * Lays out a section header as a row with children aligned to the top, padded 20 left, right and
 * top and 10 below, each value passed through scaleForDensity first.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class BjSectionHeaderAttr(private val page: QSStockDetailBJBriefTabPage) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsFlexStart()
        attr.paddingLeft(page.scaleForDensity(20.0f))
        attr.paddingRight(page.scaleForDensity(20.0f))
        attr.paddingTop(page.scaleForDensity(20.0f))
        attr.paddingBottom(page.scaleForDensity(10.0f))
    }
}
