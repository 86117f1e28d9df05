/*
 * Builds a column showing the formatted net inflow above a caption, applied to a DivView. Text and
 * color come from the PlateMoneyFlowTodayView passed in, and sizes scale through its helpers.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

// 净流入数值与标签列
internal class FlowColumnBuilder(private val ctx: PlateMoneyFlowTodayView) : (DivView) -> Unit {

    override fun invoke(v: DivView) {
        v.attr {
            // flex(1f) lets this column share the parent row's free width.
            flex(1f)
            flexDirectionColumn()
        }
        v.addText {
            attr {
                text(ctx.formatNetInflow())
                fontSize(ctx.scaleLimitedGear5(24f))
                fontWeight500()
                color(ctx.netInflowColor())
            }
        }
        v.addText {
            attr {
                text("净流入")
                fontSize(ctx.scaleLimitedGear5(14f))
                color(COLOR_SUB_TITLE)
                // A small scaled gap separates caption from value.
                marginTop(ctx.scaleForDensity(2f))
            }
        }
    }
}
