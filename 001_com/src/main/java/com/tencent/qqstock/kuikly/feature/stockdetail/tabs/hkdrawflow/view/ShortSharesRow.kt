/*
 * Builds the short-shares row: the caption 卖空股数 sits on the left, and the host HKSellingView's
 * coverShortShares sits on the right inside the DivView given to invoke.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

/**
 * HKDrawFlow 卖空股数行
 */
internal class ShortSharesRow(private val ctx: HKSellingView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr {
            flexDirectionRow()
            justifyContentSpaceBetween()
            marginBottom(ctx.scaleForDensity(2f))
        }
        view.addText {
            attr {
                text("卖空股数")
                // The caption and the value both use scaleLimitedGear5(10f), so they share one
                // text size.
                fontSize(ctx.scaleLimitedGear5(10f))
                color(ctx.theme.color(0xFF141E32, 0xFFEFEFF4))
            }
        }
        view.addText {
            attr {
                // The text is shown exactly as the host provides it, because this row does no
                // formatting of its own.
                text(ctx.coverShortShares)
                fontSize(ctx.scaleLimitedGear5(10f))
                color(ctx.theme.heavyGray)
            }
        }
    }
}
