package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView

/**
 * The volume block's row: the average-price, trade-count and total-volume columns side by side,
 * a little below the pie chart's row.
 */
internal class VolumeHeaderAttr(
    private val header: FenjiaSummaryHeaderView,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.marginTop(header.scaleForView(12f))
    }
}
