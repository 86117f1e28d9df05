/*
 * Serves as the body of a conditional view. When the condition holds, it adds a products section
 * whose ItemsView is set up by AssetsItemsViewBlock.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.productsSection

internal class AssetsItemsVifBlock(
    private val page: FundHoldingModulePage,
) : (ConditionView) -> Unit {
    override fun invoke(c: ConditionView) {
        c.productsSection(AssetsItemsViewBlock(page))
    }
}
