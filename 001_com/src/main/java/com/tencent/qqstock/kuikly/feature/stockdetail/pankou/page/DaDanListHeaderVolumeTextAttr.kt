/*
 * Styles the volume header: the label "成交量(手)", size 13 through scaleForView, the theme's
 * lightGray colour, right-aligned.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView

/**
 * 成交量列表头文本属性
 *
 */
internal class DaDanListHeaderVolumeTextAttr(private val ctx: FenJiaDaDanPage) : (TextAttr) -> Unit {

    /**
     * 初始化属性
     */
    override fun invoke(attr: TextAttr) {
        // A weight of 1.0 is slightly less than the 1.2 used by the price and time headers, so
        // this column gets less of the shared width.
        attr.flex(1.0f)
        attr.text("成交量(手)")
        attr.fontSize(ctx.scaleForView(13f))
        attr.color(ctx.theme.lightGray)
        attr.textAlignRight()
    }
}
