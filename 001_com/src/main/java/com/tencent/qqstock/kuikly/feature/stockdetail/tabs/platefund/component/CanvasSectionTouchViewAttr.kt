/*
 * Places the touch panel at the top of the chart as a column 130 density-scaled units wide, on the
 * half of the chart away from the press.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class CanvasSectionTouchViewAttr(private val value: PlateMoneyFlowNorthboundView) : (DivAttr) -> Unit {

    override fun invoke(attr: DivAttr) {
        attr.positionAbsolute()
        attr.top(0f)
        // 浮层显示在长按位置的另一侧
        if (value.longPressX > value.canvasWidth / 2) {
            attr.left(0f)
        } else {
            attr.right(0f)
        }
        attr.width(value.scaleForDensity(130f))
        attr.backgroundColor(value.touchViewBgColor())
        attr.flexDirectionColumn()
    }
}
