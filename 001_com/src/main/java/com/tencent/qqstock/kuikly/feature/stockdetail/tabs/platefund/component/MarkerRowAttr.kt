/*
 * Style for the long-press marker card: absolutely positioned at the top, 150 scaled wide, with a
 * background from markerBgColor, rounded corners, and a column of padded rows.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * MarkerRowAttr.kt - Marker 悬浮卡片样式
 */
internal class MarkerRowAttr(private val view: PlateMoneyFlowHistoryView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.positionAbsolute()
        attr.top(0f)
        // 长按点在右半侧时卡片靠左显示，否则靠右显示
        if (view.longPressX > view.canvasWidth / 2) {
            attr.left(view.scaleForDensity(12f))
        } else {
            attr.right(view.scaleForDensity(12f))
        }
        attr.width(view.scaleForDensity(150f))
        attr.backgroundColor(view.markerBgColor())
        attr.borderRadius(view.scaleForDensity(4f))
        attr.flexDirectionColumn()
        attr.paddingTop(view.scaleForDensity(8f))
        attr.paddingBottom(view.scaleForDensity(8f))
        attr.paddingLeft(view.scaleForDensity(10f))
        attr.paddingRight(view.scaleForDensity(10f))
    }
}
