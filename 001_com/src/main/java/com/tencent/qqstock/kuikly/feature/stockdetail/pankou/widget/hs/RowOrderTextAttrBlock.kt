/*
 * Sets an order cell's volume text and colours it with the same large-order rule as the cell
 * background.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.util.FormatCjlUtil

/**
 * 委托量文本样式，大单按买卖方向着色
 */
internal class RowOrderTextAttrBlock(
    private val orderCount: Int,
    private val ctx: Lv2DelegateQueueCardView,
    private val rowData: DelegateQueueRowData,
) : (TextAttr) -> Unit {
    override fun invoke(_root: TextAttr) {
        // Zero or negative counts show empty text. Positive counts are formatted by
        // FormatCjlUtil.getWuDangCjl from their string form.
        _root.text(if (orderCount > 0) FormatCjlUtil.getWuDangCjl(orderCount.toString()) else "")
        _root.fontSize(ctx.scaleForView(12f))
        // Large orders take the side colour, priceUp for buy and priceDown for sell. All other
        // counts use heavyGray.
        _root.color(
            if (orderCount > 0 && orderCount >= rowData.bigOrderMinVolume)
                if (ctx.attr.isBuy) ctx.theme.priceUp else ctx.theme.priceDown
            else ctx.theme.heavyGray
        )
    }
}
