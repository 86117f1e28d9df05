/*
 * Lays out one queue row as a horizontal div stretched across its parent, with a top margin that
 * depends on the row's index.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 一行委托：rowData.rowIndex > 0 时上边距为 rowMarginTop，首行上边距为 6。
 */
private class RowAttr(
    private val rowData: DelegateQueueRowData,
    private val ctx: Lv2DelegateQueueCardView,
    private val rowMarginTop: Float
) : (DivAttr) -> Unit {
    override fun invoke(p1: DivAttr): Unit = p1.run {
        alignSelfStretch()
        flexDirectionRow()
        // For example, with rowMarginTop 2, any index of 0 or below gets 6 and rows 1, 2 and on
        // get 2, each scaled by scaleForDensity.
        if (rowData.rowIndex > 0) {
            marginTop(ctx.scaleForDensity(rowMarginTop))
        } else {
            marginTop(ctx.scaleForDensity(6f))
        }
    }
}
