/*
 * Fixes the first spacer's width at 15 density-scaled units, the same value
 * SummaryThirdColumnWidthAttr uses for the other spacer.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * Summary 第 1 列后的间隔宽度。
 */
internal class SummaryFirstColumnWidthAttr(private val owner: Lv2AllHqGraphView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.width(owner.scaleForDensity(15f))
    }
}
