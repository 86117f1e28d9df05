/*
 * Fills the trailing text with the order queue's total turnover, formatted, in an 11f heavyGray
 * font.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.util.FormatCjlUtil

internal class Lv2DetailTurnoverTextAttr(private val ctx: Lv2DelegateQueueCardView) : Function1<TextAttr, Unit> {

    override fun invoke(attr: TextAttr) {

        // A null orderQueue falls back to 0.0, and zero, negative or NaN values fail the check
        // below and show "--"; 12345.0 goes to formatCJLVolume.
        val allPosTurnover = ctx.attr.orderQueue?.allPosTurnover ?: 0.0
        attr.text(if (allPosTurnover > 0) {
            FormatCjlUtil.formatCJLVolume(allPosTurnover, 1)
        } else {
            "--"
        })
        attr.fontSize(ctx.scaleForView(11f))
        attr.color(ctx.theme.heavyGray)

    }

}
