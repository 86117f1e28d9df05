/*
 * Lays out a column that takes flex weight 7 and sits 10 density-scaled units from its left
 * neighbour. Its children stack vertically and are centered along that vertical axis.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class BuyColumnAttr(
    private val header: FenjiaSummaryHeaderView,
) : Function1<DivAttr, Unit> {
    override fun invoke(t: DivAttr) {
        t.flex(7f)
        t.flexDirectionColumn()
        t.marginLeft(header.scaleForDensity(10f))
        t.justifyContentCenter()
    }
}
