/*
 * Fixes the second spacer's width at 15 density-scaled units, matching SummaryFirstColumnWidthAttr
 * so both column gaps stay equal.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * Summary 第 3 列前的间隔宽度。
 */
internal class SummaryThirdColumnWidthAttr(private val owner: Lv2AllHqGraphView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.width(owner.scaleForDensity(15f))
    }
}
