/*
 * Builds the popup's time row from a fixed label and the current coverDate, set in a horizontal
 * row with a small gap below it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 浮层时间行："时间"标签 + 日期（均为 10pt）。
 */
internal class CoverRowBuilder(private val ctx: HKSellingView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr {
            flexDirectionRow()
            // Space-between pushes the label to the start of the row and the date to the end,
            // within the popup's padded width.
            justifyContentSpaceBetween()
            marginBottom(ctx.scaleForDensity(2f))
        }
        view.addText {
            attr {
                text("时间")
                fontSize(ctx.scaleLimitedGear5(10f))
                // theme.color picks one of these two colour values depending on the current theme.
                color(ctx.theme.color(0xFF141E32, 0xFFEFEFF4))
            }
        }
        view.addText {
            attr {
                text(ctx.coverDate)
                fontSize(ctx.scaleLimitedGear5(10f))
                color(ctx.theme.heavyGray)
            }
        }
    }
}
