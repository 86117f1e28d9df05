/*
 * Fills a tooltip row with a gray date label on the left and the touched period on the right,
 * shown bolder and right-aligned.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 日期行
 */
private class TooltipDateRow(private val ctx: HKBriefStockHolderView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr {
            flexDirectionRow()
            // Space-between, with both texts at flex 1, splits the row into equal label and value
            // halves.
            justifyContentSpaceBetween()
            alignSelfStretch()
        }

        view.addText {
            attr {
                text("日期")
                fontSize(ctx.scaleLimitedGear5(10f))
                color(ctx.theme.lightGray)
                flex(1f)
            }
        }

        view.addText {
            attr {
                // Shows "--" when there is no touch model or its period is null.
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
