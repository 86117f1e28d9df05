/*
 * Styles the price header: the label "成交价", size 13 through scaleForView, the theme's lightGray
 * colour, and centred text.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView

/**
 * 价格列表头文本属性
 *
 */
internal class DaDanListHeaderPriceTextAttr(private val ctx: FenJiaDaDanPage) : (TextAttr) -> Unit {

    /**
     * 初始化属性
     */
    override fun invoke(attr: TextAttr) {
        // A weight of 1.2 matches the time header and exceeds the volume header's 1.0; if all
        // three share a row, each 1.2 column gets 1.2/3.4, about 35%, of the free width.
        attr.flex(1.2f)
        attr.text("成交价")
        attr.fontSize(ctx.scaleForView(13f))
        attr.color(ctx.theme.lightGray)
        attr.textAlignCenter()
    }
}
