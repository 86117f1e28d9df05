/*
 * Builds a SearchStockView inside a conditional branch; SearchStockViewBinder gives it flex sizing
 * and the page's stock-selected and cancel callbacks.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component.SearchStockView

internal class SearchStockCondition(
    private val page: QSStockTipsSettingPage
) : Function1<ConditionView, Unit> {
    override fun invoke(cv: ConditionView) = with(cv) {
        SearchStockView(SearchStockViewBinder(page))
    }
}
