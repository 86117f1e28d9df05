/*
 * Lays out a DivView as a horizontal, vertically centred row, spaced 10 density-scaled units below
 * the content above it. The row holds a gray caption and then the net inflow total. Every value is
 * read from ctx, so the shown number follows ctx.totalJLR.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class PlateMoneyFlowHistoryInflowRow(
    private val ctx: PlateMoneyFlowHistoryView,
) : Function1<DivView, Unit> {

    override fun invoke(view: DivView) {
        view.attr {
            flexDirectionRow()
            alignItemsCenter()
            marginTop(ctx.scaleForDensity(10f))
        }
        view.apply {
            // QSText label followed by the formatted total net inflow
            addText {
                attr {
                    text("主力净流入 ")
                    // Font sizes go through ctx.scaleLimitedGear5, while the row's margin uses
                    // ctx.scaleForDensity.
                    fontSize(ctx.scaleLimitedGear5(14f))
                    color(ctx.theme.midGray)
                }
            }
            addText {
                attr {
                    text(ctx.formatJLRValue(ctx.totalJLR))
                    fontSize(ctx.scaleLimitedGear5(16f))
                    fontWeight500()
                    // The text and its colour are both derived from the same ctx.totalJLR, so they
                    // always describe one value.
                    color(ctx.colorForValue(ctx.totalJLR))
                }
            }
        }
    }
}
