/*
 * Forwards a view's new frame to the frame-change bridge module, which the page looks up by name
 * on every call rather than caching.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.layout.Frame
import com.tencent.qqstock.kuikly.module.TPFrameDidChangedModule

internal class FundHoldingFrameDidChanged(private val page: FundHoldingModulePage) : (Frame) -> Unit {
    override fun invoke(frame: Frame) {
        (page.acquireModule<TPFrameDidChangedModule>("KuiklyBridgeFrameDidChangeModule")).frameDidChanged(frame)
    }
}
