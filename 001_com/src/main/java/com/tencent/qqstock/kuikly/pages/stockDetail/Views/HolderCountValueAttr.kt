/*
 * Fills the right-hand value of the holder-count row from ctx.touchModel, or shows "--" when there
 * is no touch model, in right-aligned, heavy gray, medium-weight text.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntLimitedGear3
import com.tencent.qqstock.kuikly.pages.ChartPage

class HolderCountValueAttr(private val ctx: ETFDepthHolderStructureView) : (TextAttr.() -> Unit) {
    override fun invoke(p1: TextAttr) {
        // Dividing by a Float keeps the fraction: 123456 holders become 12.3456, which is then
        // formatted to two decimals with 万 appended.
        p1.text(

            if (ctx.touchModel != null) {
                // holder count shown in units of ten thousand, two decimals
                (ChartPage.formatDecimal(ctx.touchModel!!.holdingCnt / 10000.toFloat(), 2) + "万")
            } else {
                "--"
            }
        )
        // Flex 4 matches the label's flex 5; the single line with right alignment keeps the number
        // flush with the row's end.
        p1.flex(4f)
        p1.lines(1)
        p1.textAlignRight()
        p1.fontSize(ctx.scaleIntLimitedGear3(10)) // font_size=10
        p1.alignSelfCenter() // align_self="center"
        p1.color(ctx.theme.heavyGray)
        p1.fontWeightMedium()
    }
}
