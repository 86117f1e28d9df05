/*
 * Builds the volume block by first styling the container with VolumeHeaderAttr. It then adds the
 * average price, trade count and total volume children in that order, each built from the same
 * header.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class VolumeBlock(
    private val header: FenjiaSummaryHeaderView,
) : Function1<DivView, Unit> {
    override fun invoke(t: DivView) {
        t.attr(VolumeHeaderAttr(header))
        t.View(AvgPriceColumn(header))
        t.View(TradeCountColumn(header))
        t.View(TotalVolumeCell(header))
    }
}
