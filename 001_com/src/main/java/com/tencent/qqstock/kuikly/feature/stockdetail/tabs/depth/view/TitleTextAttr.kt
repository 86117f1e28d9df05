/*
 * Sets the fixed holder-structure title at size 18 scaled by ctx.scaleWithGear3, with weight 600,
 * in heavy gray.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3

internal class TitleTextAttr(private val ctx: ETFDepthHolderStructureView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        // Centers both the text view within the row and the text inside it.
        attr.alignSelfCenter()
        attr.text("持有人结构")
        attr.fontSize(ctx.scaleWithGear3(18f))
        attr.fontWeight600()
        attr.textAlignCenter()
        attr.color(ctx.theme.heavyGray)
    }
}
