/*
 * Builds a row under the chart with the start date at the left edge and the end date at the right,
 * both in small light gray text.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class HKHistoryViewBlock6(private val ctx: HKHistoryView) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        with(it) {
            attr {
                flexDirectionRow()
                justifyContentSpaceBetween()
                // Both sides use ctx.gridHMargin scaled for density, so the labels are inset by
                // the same amount from each edge.
                marginLeft(ctx.scaleForDensity(ctx.gridHMargin))
                marginRight(ctx.scaleForDensity(ctx.gridHMargin))
                // A 2-unit gap, before scaling, separates the dates from the content above.
                marginTop(ctx.scaleForDensity(2f))
            }
            addText {
                attr {
                    text(ctx.xDateStart)
                    fontSize(ctx.scaleLimitedGear5(10f))
                    color(ctx.theme.lightGray)
                }
            }
            addText {
                attr {
                    text(ctx.xDateEnd)
                    fontSize(ctx.scaleLimitedGear5(10f))
                    color(ctx.theme.lightGray)
                }
            }
        }
    }
}
