package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.CanvasView
import com.tencent.qqstock.kuikly.base.screen.dpScaled

internal fun HKFlowView.chartCanvas(): CanvasView.() -> Unit = {
    attr {
        // The height scales through dpScaled, and the width stretches to the parent.
        height(dpScaled(232f))
        alignSelfStretch()
    }
}
