/*
 * Fills a conditional branch with two children in order: a bottom divider div first, then the
 * holder-structure view set up by EtfDepthStructureContent, both bound to one page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.etfDepthHolderStructure

internal class EtfDepthStructureBranch(
    private val page: StockDetailETFDepthTabPage
) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.View(EtfDepthBottomDividerView(page))
        vif.etfDepthHolderStructure(EtfDepthStructureContent(page))
    }
}
