/*
 * Shows the institution holding of ctx.touchModel as text from toStringP, or "--" when the model
 * or holding is missing or invalid, right-aligned in heavy gray medium weight.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntLimitedGear3
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthHolderStructureView

class InstitutionHoldingValueAttr(private val ctx: ETFDepthHolderStructureView) : ((TextAttr) -> Unit) {
    override fun invoke(p1: TextAttr) {
        // modelVa is true only when touchModel is non-null and institutionHolding is non-null and
        // valid, because comparing to true turns a null safe call into false.
        val modelVa = ctx.touchModel != null && ctx.touchModel!!.institutionHolding?.isValid() == true
        p1.text(if (modelVa) {
            ctx.touchModel!!.institutionHolding!!.toStringP()
        } else {
            "--"
        })
            // Flex 4 against the label's flex 5 keeps this column the smaller share of the row.
            p1.flex(4f)
            p1.lines(1)
            p1.fontSize(ctx.scaleIntLimitedGear3(10)) // font_size=10
            p1.alignSelfCenter() // align_self="center"
            p1.textAlignRight()
            p1.color(ctx.theme.heavyGray)
            p1.fontWeightMedium()
    }
}
