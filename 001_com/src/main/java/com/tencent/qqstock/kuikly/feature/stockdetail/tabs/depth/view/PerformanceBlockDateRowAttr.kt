/*
 * Lays out the date row horizontally under a small density-scaled top margin, pushing its first
 * and last children to opposite ends.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class PerformanceBlockDateRowAttr(private val performanceView: ETFDepthPerformanceView) : (DivAttr) -> Unit {

    override fun invoke(divAttr: DivAttr) {
        divAttr.marginTop(performanceView.scaleForDensity(4.0f))
        divAttr.flexDirectionRow()
        divAttr.justifyContentSpaceBetween()
    }
}
