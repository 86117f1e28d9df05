/*
 * Wires the confirm row's click to DepthHolderHideTipClick, which clears showDialog and records a
 * tracking event.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthHolderStructureView

internal fun ETFDepthHolderStructureView.DepthHolderConfirmEvent(): DivEvent.() -> Unit =
    { click(DepthHolderHideTipClick()) }
