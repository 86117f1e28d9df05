/*
 * Styles the absolutely positioned box that labels the last chart point: a padded, rounded box
 * with a thin orange border, drawn at zIndex 10 and pinned 1 from the right edge.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

/** 最后一个点的标签框 */
internal class PointLabelBoxAttr(private val view: ETFDepthPerformanceView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.zIndex(10)
        attr.positionAbsolute()
        attr.right(1f)
        // The top sits 8 below lastPointYPos, so a point at y 40 puts the box top at 48.
        attr.top(view.lastPointYPos + 8f)

        attr.paddingTop(1f)
        attr.paddingBottom(1f)
        attr.paddingLeft(2f)
        attr.paddingRight(2f)
        attr.borderRadius(2f)
        attr.border(Border(0.5f, BorderStyle.SOLID, view.theme.orange))
        attr.backgroundColor(view.theme.contentLayer)
    }
}
