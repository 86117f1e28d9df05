/*
 * Fills the given DivView as a caption/value line that shows touchModel.period on the right, and
 * unlike the count and ratio rows adds no top margin.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.qqstock.kuikly.widget.basic.addText

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

/**
 * 季度 Row（布局 + 点击数据）
 */
internal class UsBriefPeriodRow(private val ctx: USBriefStockHolderView) : (DivView) -> Unit {
    override fun invoke(row: DivView) {
        row.attr {
            flexDirectionRow()
            justifyContentSpaceBetween()
            alignSelfStretch()
        }

        row.addText {
            attr {
                text("季度")
                fontSize(ctx.scaleLimitedGear5(10f))
                color(ctx.theme.lightGray)
                // With flex 1 on both texts the row splits evenly, and the value is right-aligned
                // within its half.
                flex(1f)
            }
        }
        row.addText {
            attr {
                // Shows "--" whenever touchModel or its period is null.
                text(ctx.touchModel?.period ?: "--")
                fontSize(ctx.scaleLimitedGear5(10f))
                color(ctx.theme.heavyGray)
                fontWeight500()
                textAlignRight()
                flex(1f)
            }
        }
    }
}
