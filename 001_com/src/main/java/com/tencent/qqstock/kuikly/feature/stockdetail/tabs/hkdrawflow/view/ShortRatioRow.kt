/*
 * Builds the short-ratio row: it puts the caption 卖空比例 and the host HKSellingView's
 * coverShortRatio into the DivView given to invoke, using the same layout as the other rows of
 * this panel.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

/**
 * HKDrawFlow 卖空比例行
 */
internal class ShortRatioRow(private val ctx: HKSellingView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr {
            flexDirectionRow()
            justifyContentSpaceBetween()
            // The density-scaled 2f bottom margin separates this row from whatever the parent
            // places after it.
            marginBottom(ctx.scaleForDensity(2f))
        }
        view.addText {
            attr {
                text("卖空比例")
                fontSize(ctx.scaleLimitedGear5(10f))
                // The caption takes a colour from theme.color with two ARGB values and the value
                // uses theme.heavyGray, so the two differ by colour rather than by size.
                color(ctx.theme.color(0xFF141E32, 0xFFEFEFF4))
            }
        }
        view.addText {
            attr {
                text(ctx.coverShortRatio)
                fontSize(ctx.scaleLimitedGear5(10f))
                color(ctx.theme.heavyGray)
            }
        }
    }
}
