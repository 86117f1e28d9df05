/*
 * Styles the fixed "view account details" label, using the same ratio-scaled size and light gray
 * as the arrow.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 文本样式 - 查看详情
 */
internal class DetailTextAttr(
    private val ctx: QSSafeAssetCardView,
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        val t = ctx.sizeRatio
        attr.apply {
            text("查看账户详情")
            // Matches DetailArrowAttr, so both parts of the row stay the same size.
            fontSize(ctx.scaleForDensity(t * 12f))
            color(ctx.theme.lightGray)
        }
    }
}
