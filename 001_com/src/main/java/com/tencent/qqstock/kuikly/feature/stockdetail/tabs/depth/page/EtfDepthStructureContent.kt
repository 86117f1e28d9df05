package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthHolderStructureView

/**
 * Builds the holder structure view: first stores its reference on the page, then applies its
 * attributes.
 */
internal class EtfDepthStructureContent(
    private val page: StockDetailETFDepthTabPage
) : (ETFDepthHolderStructureView) -> Unit {
    override fun invoke(view: ETFDepthHolderStructureView) {
        // ref is a member extension, so the view is both dispatch and extension receiver
        with(view) {
            ref(EtfDepthStructureRef(page))
        }
        view.attr(EtfDepthStructureAttr(page))
    }
}
