/*
 * Returns a DivView body for one legend row: a 10 by 1 orange bar followed by a gray label,
 * centred vertically, with a 15f right margin.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 橙色短线 + “持股比例”图例文案。
 */
internal fun HoldingRatioLegendView(holder: USBriefStockHolderView): DivView.() -> Unit {
    val ctx = holder
    return {
        // 图例行
        attr {
            flexDirectionRow()
            alignItemsCenter()
            marginRight(15f)
        }
        // 橙色短线
        View {
            attr {
                width(10f)
                height(1f)
                backgroundColor(ctx.orangeColor())
            }
        }
        // 图例文案
        addText {
            attr {
                text("持股比例")
                fontSize(ctx.scaleLimitedGear5(12f))
                color(ctx.theme.midGray)
                // The 6f left margin is the gap between the bar and the label.
                marginLeft(6f)
            }
        }
    }
}
