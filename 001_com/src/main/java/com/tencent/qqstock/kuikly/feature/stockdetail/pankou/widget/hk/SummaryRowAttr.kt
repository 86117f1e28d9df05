/*
 * Styles the summary row so its children run horizontally. The row has a fixed density-scaled
 * height of 160 and 15 density-scaled units of padding on its left and right sides.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class SummaryRowAttr(
    private val header: FenjiaSummaryHeaderView,
) : Function1<DivAttr, Unit> {
    override fun invoke(t: DivAttr) {
        t.flexDirectionRow()
        t.height(header.scaleForDensity(160f))
        t.paddingLeft(header.scaleForDensity(15f))
        t.paddingRight(header.scaleForDensity(15f))
    }
}
