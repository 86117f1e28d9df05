/*
 * Applies volume-text styling to a text view, passing its count, card and row data unchanged to
 * RowOrderTextAttrBlock.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.TextView

/**
 * 委托单元格中的委托量文本
 */
internal class RowOrderTextBlock(
    private val orderCount: Int,
    private val ctx: Lv2DelegateQueueCardView,
    private val rowData: DelegateQueueRowData,
) : (TextView) -> Unit {
    override fun invoke(_root: TextView) {
        _root.attr(RowOrderTextAttrBlock(orderCount, ctx, rowData))
    }
}
