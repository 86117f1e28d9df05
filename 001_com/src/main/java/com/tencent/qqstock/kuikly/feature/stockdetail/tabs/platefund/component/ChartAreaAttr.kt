/*
 * Layout for the chart area: flex 1 takes the leftover space along the parent's main axis, and
 * children are laid out in a centred row. A 20 bottom margin, passed through scaleForDensity,
 * follows the chart area.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * ChartAreaAttr.kt - 指示器区域 - Attr
 */
internal class ChartAreaAttr(private val view: PlateMoneyFlowHistoryView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flex(1f)
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.justifyContentCenter()
        attr.marginBottom(view.scaleForDensity(20f))
    }
}
