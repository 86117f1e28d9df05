/*
 * Shows the individual holding of ctx.touchModel as text from toStringP, or "--" when there is no
 * usable holding, right-aligned in heavy gray medium weight.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntLimitedGear3
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthHolderStructureView

class IndividualHoldingValueAttr(private val ctx: ETFDepthHolderStructureView):((TextAttr) -> Unit)  {
    override fun invoke(p1: TextAttr) {
        // The safe-call chain gives null when touchModel or individualHolding is missing, and
        // comparing it to true turns that null into false, so the !! reads below run only after
        // both were seen present and valid.
        p1.text(if (ctx.touchModel?.individualHolding?.isValid() == true) {
            ctx.touchModel!!.individualHolding!!.toStringP()
        } else {
            "--"
        })
        p1.flex(4f)
        p1.lines(1)
        p1.textAlignRight()
        p1.fontSize(ctx.scaleIntLimitedGear3(10)) // font_size=10
        p1.alignSelfCenter() // align_self="center"
        p1.color(ctx.theme.heavyGray)
        p1.fontWeightMedium()
    }
}
