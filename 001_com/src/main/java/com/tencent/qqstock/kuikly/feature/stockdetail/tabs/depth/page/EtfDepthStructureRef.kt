/*
 * Hands the holder-structure view's reference to the page when invoked, so page code can reach
 * that view later through page.structure.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthHolderStructureView

internal class EtfDepthStructureRef(
    private val page: StockDetailETFDepthTabPage
) : (ViewRef<ETFDepthHolderStructureView>) -> Unit {
    override fun invoke(it: ViewRef<ETFDepthHolderStructureView>) {
        page.structure = it
    }
}
