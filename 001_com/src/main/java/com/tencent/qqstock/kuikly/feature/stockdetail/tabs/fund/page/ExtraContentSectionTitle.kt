/*
 * Adds the section title 相关美股ETF to the conditional view. The page builds it with false as the
 * second argument, and it is invoked on the view directly.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.kuikly.core.directives.ConditionView

internal class ExtraContentSectionTitle(
    private val page: QSStockDetailUSZSFundTabPage,
) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        page.buildSectionTitle("相关美股ETF", false).invoke(vif)
    }
}
