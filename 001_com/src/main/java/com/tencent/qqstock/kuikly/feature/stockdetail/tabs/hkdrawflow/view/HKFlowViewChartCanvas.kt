/*
 * Sets the chart canvas to a density-scaled height of 232 and stretches it across the parent's
 * cross axis.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.CanvasView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal fun HKFlowView.chartCanvas(): CanvasView.() -> Unit = {
    attr {
        height(scaleForDensity(232f))
        alignSelfStretch()
    }
}
