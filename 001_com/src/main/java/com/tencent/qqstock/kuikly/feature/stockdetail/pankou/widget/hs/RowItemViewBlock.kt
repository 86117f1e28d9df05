/*
 * Builds one order cell by applying its container styling and adding its volume text. Both get the
 * same count, row data and card, so their large-order checks agree.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 委托队列行中的单个委托单元格
 */
internal class RowItemViewBlock(
    private val ctx: Lv2DelegateQueueCardView,
    private val rowItemHeight: Float,
    private val itemIndex: Int,
    private val orderCount: Int,
    private val rowData: DelegateQueueRowData,
) : (DivView) -> Unit {
    override fun invoke(_root: DivView) {
        // Container styling comes first, then the text child is added inside it.
        _root.attr(RowItemAttrBlock(ctx, rowItemHeight, itemIndex, orderCount, rowData))
        _root.addText(
            init = RowOrderTextBlock(orderCount, ctx, rowData)
        )
    }
}
