/*
 * Fills a conditional branch with one View whose content FundValueRowView builds from the shared
 * page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class FundValueConditionView (
    private val page: QSStockDetailTipsConfigPage
) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.View(FundValueRowView(page))
    }
}
