/*
 * Builds a horizontal row of two 12-unit light-gray captions, set 10 density-scaled units below
 * the content above it. Space-between pushes the captions to opposite ends. The left caption is
 * taken from ctx.attr, and the right one names the unit of the net inflow axis.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class PlateMoneyFlowHistoryTotalRow(
    private val ctx: PlateMoneyFlowHistoryView,
) : Function1<DivView, Unit> {

    override fun invoke(view: DivView) {
        view.attr {
            flexDirectionRow()
            justifyContentSpaceBetween()
            marginTop(ctx.scaleForDensity(10f))
        }
        view.apply {
            // Axis captions: left indicator title and the unit of the net inflow axis
            addText {
                attr {
                    // This caption comes from ctx.attr.leftIndicatorTitle, so callers set it on
                    // the view's attr, while the right caption's text is fixed.
                    text(ctx.attr.leftIndicatorTitle)
                    fontSize(ctx.scaleLimitedGear5(12f))
                    color(ctx.theme.lightGray)
                }
            }
            addText {
                attr {
                    text("资金净流入(万元)")
                    fontSize(ctx.scaleLimitedGear5(12f))
                    color(ctx.theme.lightGray)
                }
            }
        }
    }
}
