/*
 * Styles the subtitle row as a vertically centred horizontal row, placed 12 units (after
 * scaleForDensity) below the title row that comes before it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class HKSellingViewBodySubRowAttr(private val view: HKSellingView) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.marginTop(view.scaleForDensity(12f))
    }
}
