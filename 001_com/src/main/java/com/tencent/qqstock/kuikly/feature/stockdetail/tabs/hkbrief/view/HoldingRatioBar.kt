/*
 * Draws a bar inset 15 on each side that shows the latest jgcc item's cgbl as a fraction. Its size
 * is density-scaled, and the two sides use the holder's fill and background colors.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.RatioFlatView

internal fun ViewContainer<*, *>.HoldingRatioBar(holder: HKBriefStockHolderView) {
    View {
        attr {
            marginLeft(15f)
            marginRight(15f)
        }
        RatioFlatView {
            attr {
                // cgbl is a percentage; clamp it to 0..100 before scaling to 0..1
                val ratio = holder.getLatestJgccItem()?.cgbl?.toFloatOrNull()?.coerceIn(0f, 100f) ?: 0f
                // For example, cgbl "37.5" yields 0.375 and "150" is clamped to 1.0, while a
                // missing or non-numeric value yields 0.
                this.ratio = ratio / 100.0
                barHeight = holder.scaleForDensity(8f)
                gradient = holder.scaleForDensity(8f)
                marginTop = holder.scaleForDensity(5f)
                leftColor = holder.proportionFill()
                rightColor = holder.proportionBg()
            }
        }
    }
}
