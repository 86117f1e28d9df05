/*
 * Builds the bond holdings block inside a conditional container: an ItemsView gets fixed header
 * and footer labels, the page's bonds list and a total formatted from page.totalBond, and each
 * item tap goes back to page.handleStockClick tagged "bond".
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.ItemsView

internal class BondsSection(private val page: FundHoldingModulePage) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.ItemsView {
            attr {
                title = "重仓债券"
                headerLeftText = "债券名称"
                headerRightText = "净值占比"
                footerLeftText = "重仓债券占比总计"
                footerRightText = page.formatTotalRatio(page.totalBond)
                items = page.bonds
            }
            event {
                onItemClick = { item -> page.handleStockClick(item, "bond", true, false) }
            }
        }
    }
}
