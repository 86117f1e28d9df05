/*
 * Returns a DivAttr block that lays the "view more" bar out as a row centered on both axes and
 * stretched across its parent.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/** “查看更多”栏的布局属性。 */
internal fun moreBarAttr(
    ctx: PlateMoneyFlowNorthboundView
): DivAttr.() -> Unit {
    val self = ctx
    return {
        // The 45f height goes through the context's density scaling before use.
        height(self.scaleForDensity(45f))
        flexDirectionRow()
        alignItemsCenter()
        justifyContentCenter()
        alignSelfStretch()
    }
}
