/*
 * Styles the time header with the label "时间", size 13 through scaleForView, and the theme's
 * lightGray colour.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView

/**
 * 时间列表头文本属性
 *
 */
internal class DaDanListHeaderTimeTextAttr(private val ctx: FenJiaDaDanPage) : (TextAttr) -> Unit {

    /**
     * 初始化属性
     */
    override fun invoke(attr: TextAttr) {
        // No alignment is set, unlike the centred price header and the right-aligned volume
        // header, so this text keeps the default alignment.
        attr.flex(1.2f)
        attr.text("时间")
        attr.fontSize(ctx.scaleForView(13f))
        attr.color(ctx.theme.lightGray)
    }
}
