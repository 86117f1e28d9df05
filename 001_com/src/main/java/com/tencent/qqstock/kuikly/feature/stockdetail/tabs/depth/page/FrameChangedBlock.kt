/*
 * Each frame it receives is passed unchanged to a TPFrameDidChangedModule that it gets from the
 * page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.kuikly.core.layout.Frame
import com.tencent.qqstock.kuikly.module.TPFrameDidChangedModule

// Forwards layout frame changes to the bridge module.
internal class FrameChangedBlock(
    private val page: StockDetailETFDepthTabPage,
) : (Frame) -> Unit {
    override fun invoke(it: Frame) {
        // The module is looked up by its registered name on every call and is not cached.
        page.acquireModule<TPFrameDidChangedModule>("KuiklyBridgeFrameDidChangeModule").frameDidChanged(it)
    }
}
