/*
 * Sizes the bar column so it takes one flex share of the row, with a left gap scaled by screen
 * density.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class BarCellAttr(
    private val page: FenJiaDaDanPage,
) : Function1<DivAttr, Unit> {

    override fun invoke(p1: DivAttr) {
        p1.flex(1f)
        p1.marginLeft(page.scaleForDensity(10f))
    }
}
