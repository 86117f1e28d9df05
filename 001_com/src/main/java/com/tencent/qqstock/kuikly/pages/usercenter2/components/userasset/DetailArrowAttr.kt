/*
 * Styles the detail row's trailing arrow text, sized by the card's ratio and colored light gray.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 文本样式 - 查看详情箭头
 */
internal class DetailArrowAttr(
    private val ctx: QSSafeAssetCardView,
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        val t = ctx.sizeRatio
        attr.apply {
            text(" >")
            // A sizeRatio of 1.05 gives 12.6 before scaleForDensity.
            fontSize(ctx.scaleForDensity(t * 12f))
            color(ctx.theme.lightGray)
        }
    }
}
