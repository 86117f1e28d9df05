package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.kuikly.core.layout.Frame
import com.tencent.qqstock.kuikly.module.TPFrameDidChangedModule

/**
 * Reports every layout frame change of the tab body to the host, so it can resize the container
 * that embeds this page.
 */
internal class FundFrameCallback(private val page: BaseFundTabPage) : (Frame) -> Unit {
    override fun invoke(it: Frame) {
        page.acquireModule<TPFrameDidChangedModule>("KuiklyBridgeFrameDidChangeModule").frameDidChanged(it)
    }
}
