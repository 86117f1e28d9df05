/*
 * Styles the card's gray, 12-unit loading-state label, with wording taken from the card's current
 * status.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView

internal class ErrorTextAttr(private val ctx: Lv2DelegateQueueCardView) : (TextAttr) -> Unit {
    override fun invoke(p1: TextAttr): Unit = p1.run {
        // Status 0 shows the loading message, and any other status value shows the tap-to-retry
        // prompt.
        text(if (ctx.attr.status == 0) "正在加载……" else "加载失败，点击重试")
        color(ctx.theme.lightGray2)
        fontSize(ctx.scaleForView(12f))
    }
}
