/*
 * Draws a horizontal two-color bar whose filled share follows the latest item's cgbl, inset 15 on
 * each side.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.ratioFlatView

internal fun ViewContainer<*, *>.ratioBar(ctx: USBriefStockHolderView) = View {
    attr {
        marginLeft(15f)
        marginRight(15f)
    }

    ratioFlatView {
        attr {
            // cgbl is a percentage: clamp it to 0..100 and map it to 0..1
            ratio = ctx.latestJgccItem?.cgbl?.toFloatOrNull()?.coerceIn(0f, 100f)?.div(100.0) ?: 0.0
            barHeight = 8f
            gradient = 8f
            marginTop = 5f
            leftColor = ctx.proportionFill()
            rightColor = ctx.proportionBg()
        }
    }
}
