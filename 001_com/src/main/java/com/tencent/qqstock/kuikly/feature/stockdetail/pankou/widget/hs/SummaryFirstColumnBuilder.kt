/*
 * Spacer view placed after the first summary column; its only job is to apply
 * SummaryFirstColumnWidthAttr.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivView

/**
 * Summary 第 1 列后的间隔 View。
 */
internal class SummaryFirstColumnBuilder(private val owner: Lv2AllHqGraphView) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(SummaryFirstColumnWidthAttr(owner))
    }
}
