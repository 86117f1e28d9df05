/*
 * Formats the pressed point's value as a signed percentage and colors it by direction.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.demo.ChartPage
import com.tencent.qqstock.kuikly.demo.ChartPage.Companion.formatDouble

internal class LongPressValueTextAttr(
    private val ctx: ETFDepthDiscountRatioView
) : Function1<TextAttr, Unit> {
    override fun invoke(it: TextAttr) {
        // Without a model, the text is left unset; a '+' is added only for values above zero, so
        // 0.0 gets no sign.
        ctx.longPressTouchModel?.let { model ->
            val value = model.value
            it.text(
                StringBuilder().apply {
                    if (value > 0.0) {
                        append('+')
                    }
                    append(value.formatDouble(2))
                    append('%')
                }.toString()
            )
        }
        it.color(
            if ((ctx.longPressTouchModel?.value ?: 0.0) >= 0.0) ctx.theme.priceUp else ctx.theme.priceDown
        )
        it.lines(1)
        it.fontSize(ctx.scaleWithGear3(10f))
        it.fontWeightMedium()
    }
}
