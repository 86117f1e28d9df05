/*
 * Fills the condition branch for the discount ratio section. A divider DivView is added first,
 * then the ETFDepthDiscountRatio view, so the divider comes before the view whenever the branch is
 * shown.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthDiscountRatio

internal class DiscountRatioVifBlock(private val page: QSStockDetailETFDepthTabPage) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.View(DiscountRatioDividerBlock(page))
        vif.ETFDepthDiscountRatio(DiscountRatioViewBlock(page))
    }
}
