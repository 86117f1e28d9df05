/*
 * Handles a DivEvent by registering a callback through p1.a that hands each frame it receives to
 * the page's frame-did-change module.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.etf.component

import com.tencent.kuikly.core.base.event.a
import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.module.TPFrameDidChangedModule

internal class StockDetailETFSubDetailPageBody1_2_2(private val page: StockDetailETFSubDetailPage) : Function1<DivEvent, Unit> {
    override fun invoke(p1: DivEvent) {
        // forward frame changes to the frame-did-change module
        p1.a { frame ->
            val frameDidChangedModule = page.acquireModule<TPFrameDidChangedModule>("KuiklyBridgeFrameDidChangeModule")
            frameDidChangedModule.frameDidChanged(frame)
        }
        return
    }
}
