/*
 * Lays out the broker list scroller as a column whose height grows with the list size, capped at
 * 65% of the page height.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.views.ScrollerAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class BrokerListScrollerAttr(
    private val sheet: BrokerSelectActionSheetView,
) : (ScrollerAttr) -> Unit {
    override fun invoke(attr: ScrollerAttr) {
        attr.flexDirectionColumn()
        // Throws if showBrokerList is null; four brokers give a height of four scaled 55-unit
        // rows.
        attr.height(sheet.scaleForDensity(sheet.showBrokerList!!.size * sheet.scaleLimitedGear5(55f)))
        attr.maxHeight(
            sheet.scaleForDensity(sheet.pagerData.pageViewHeight * 0.65f),
        )
        attr.showScrollerIndicator(false)
    }
}
