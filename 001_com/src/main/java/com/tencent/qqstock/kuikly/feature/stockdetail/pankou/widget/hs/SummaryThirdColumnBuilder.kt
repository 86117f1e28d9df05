/*
 * Spacer view placed before the third summary column; it only applies SummaryThirdColumnWidthAttr
 * to the DivView.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivView

/**
 * Summary 第 3 列前的间隔 View。
 */
internal class SummaryThirdColumnBuilder(private val owner: Lv2AllHqGraphView) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(SummaryThirdColumnWidthAttr(owner))
    }
}
