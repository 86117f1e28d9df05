/*
 * Builds a horizontal row of two date labels. The row attribute pushes the labels to the left and
 * right edges.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.qqstock.kuikly.widget.basic.addText

import com.tencent.kuikly.core.views.DivView

/**
 * 日期行：左右两个日期文本两端对齐。
 */
internal class DateRow(private val value: PlateMoneyFlowNorthboundView) : (DivView) -> Unit {

    override fun invoke(view: DivView) {
        view.attr(PlateMoneyFlowNorthboundDateRowAttr(value))
        // The order of these calls matters: with space-between, the first text sits at the left
        // edge and the second at the right.
        view.addText { DateRowLeftText(value).invoke(this) }
        view.addText { DateRowRightText(value).invoke(this) }
    }
}
