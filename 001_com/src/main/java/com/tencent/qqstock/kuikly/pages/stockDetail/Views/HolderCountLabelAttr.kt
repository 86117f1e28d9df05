/*
 * Sets the fixed left-hand label of the holder-count row: one line of static text in light gray,
 * with font size 10 scaled through scaleIntLimitedGear3 on the context.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntLimitedGear3
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthHolderStructureView

class HolderCountLabelAttr(private val ctx: ETFDepthHolderStructureView) : ((TextAttr) -> Unit) {
    override fun invoke(p1: TextAttr) {
        // Flex 5 pairs with the value text's flex 4, so the row splits its space 5:4 between label
        // and value.
        p1.flex(5f)
            p1.lines(1)
            p1.text("持有人户数")
            p1.fontSize(ctx.scaleIntLimitedGear3(10)) // font_size=10
            p1.alignSelfCenter() // align_self="center"
            p1.color(ctx.theme.lightGray)
    }
}
