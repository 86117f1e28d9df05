/*
 * Pins a div 15 density-scaled units from its parent's right edge. Top and bottom of 0 stretch it
 * to full height, and centring places its child midway vertically.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class GubenArrowAttr(private val page: QSStockDetailBJBriefTabPage) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            positionAbsolute()
            right(page.scaleForDensity(15f))
            top(0f)
            bottom(0f)
            justifyContentCenter()
        }
    }
}
