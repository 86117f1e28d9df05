/*
 * Layout for the floating cover box over the history chart. The box is absolutely placed at the
 * grid's top padding, with a fixed width, column direction, themed background, even padding and
 * rounded corners. Its horizontal side follows coverOnLeft, and every size goes through
 * scaleForDensity.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

// 浮层容器属性
internal class HistoryCoverAttr(
    private val historyView: HKHistoryView,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.positionAbsolute()
        attr.top(historyView.scaleForDensity(historyView.gridTopPadding))

        // Only one side gets the grid margin and the other gets Float.NaN. Flipping coverOnLeft
        // therefore swaps which edge carries the offset.
        attr.left(if (historyView.coverOnLeft) historyView.scaleForDensity(historyView.gridHMargin) else Float.NaN)
        attr.right(if (historyView.coverOnLeft) Float.NaN else historyView.scaleForDensity(historyView.gridHMargin))

        attr.width(historyView.scaleForDensity(130f))
        attr.flexDirectionColumn()
        // The theme picks between the two given color values.
        attr.backgroundColor(historyView.theme.color(4294112502L, 4279704610L))
        attr.paddingLeft(historyView.scaleForDensity(8f))
        attr.paddingRight(historyView.scaleForDensity(8f))
        attr.paddingTop(historyView.scaleForDensity(8f))
        attr.paddingBottom(historyView.scaleForDensity(8f))
        attr.borderRadius(historyView.scaleForDensity(4f))
    }
}
