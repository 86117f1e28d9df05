/*
 * Row layout for the date labels: space-between pushes the first and last children to the two
 * ends, inset by 15 scaled units on each side.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * DateRowAttr.kt - 日期标签行 - Attr
 */
internal class DateRowAttr(private val view: PlateMoneyFlowHistoryView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.justifyContentSpaceBetween()
        attr.paddingLeft(view.scaleForDensity(15f))
        attr.paddingRight(view.scaleForDensity(15f))
        // A negative top margin pulls the row up 5 scaled units, closer to the content above it.
        attr.marginTop(view.scaleForDensity(-5f))
    }
}
