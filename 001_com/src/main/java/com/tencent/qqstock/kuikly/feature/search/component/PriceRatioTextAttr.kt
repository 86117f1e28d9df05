/*
 * Shows the stock's price ratio as text coloured by its sign. A ratio that does not parse to a
 * valid TNumber falls back to a placeholder. The font size is always 15f, scaled by
 * scaleWithGear5.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.common.util.TNumber

internal class PriceRatioTextAttr(private val ctx: SearchStockCellView) : (TextAttr) -> Unit {
    override fun invoke(it: TextAttr) {
        val k = TNumber.parse(ctx.attr.stock?.priceRatio)
        // If parsing does not give a valid number, "--" is shown in the flat colour.
        if (!k.isValid()) {
            it.text("--")
            it.color(ctx.theme.priceFlat)
        } else {
            it.text(k.toPStringP())
            // A positive value uses priceUp, a negative one priceDown, and exactly zero priceFlat.
            // For example, a ratio that parses to -1.5 is drawn in priceDown.
            if (k.doubleValue() > 0) {
                it.color(ctx.theme.priceUp)
            } else if (k.doubleValue() < 0) {
                it.color(ctx.theme.priceDown)
            } else it.color(ctx.theme.priceFlat)
        }
        // Set after both branches, so the placeholder gets the same size.
        it.fontSize(ctx.scaleWithGear5(15f))
    }
}
