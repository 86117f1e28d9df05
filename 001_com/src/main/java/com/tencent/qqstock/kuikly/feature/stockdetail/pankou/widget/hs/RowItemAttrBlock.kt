/*
 * Styles one order cell in a queue row as a flexible horizontal box, and tints its background when
 * the cell's volume reaches the row's large-order threshold.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.theme.withAlpha

/**
 * 委托单元格样式，大单加背景色高亮
 */
internal class RowItemAttrBlock(
    private val ctx: Lv2DelegateQueueCardView,
    private val rowItemHeight: Float,
    private val itemIndex: Int,
    private val orderCount: Int,
    private val rowData: DelegateQueueRowData,
) : (DivAttr) -> Unit {
    override fun invoke(_root: DivAttr) {
        _root.flex(1f)
        _root.height(ctx.scaleForDensity(rowItemHeight))
        _root.flexDirectionRow()
        _root.alignItemsCenter()
        _root.paddingLeft(ctx.scaleForDensity(4f))
        _root.paddingRight(ctx.scaleForDensity(3f))
        // Only cells after the first get a left gap, so the row starts flush with its container.
        if (itemIndex > 0) {
            _root.marginLeft(ctx.scaleForDensity(2f))
        }
        // A cell counts as large only if its count is positive and at least bigOrderMinVolume. For
        // example, with a threshold of 500, a count of 500 is tinted but 499 is not, and a count
        // of 0 stays plain even when the threshold is zero.
        if (orderCount > 0 && orderCount >= rowData.bigOrderMinVolume) {
            // The tint follows the card's side: priceUp for buy and priceDown for sell, each with
            // alpha 0.1.
            val c = if (ctx.attr.isBuy) {
                withAlpha(ctx.theme.priceUp, 0.1)
            } else {
                withAlpha(ctx.theme.priceDown, 0.1)
            }
            _root.backgroundColor(c)
            _root.borderRadius(ctx.scaleForDensity(2f))
        }
    }
}
