/*
 * Fills a condition view's body with the ETF depth base-info view, whose setup is delegated to a
 * BaseInfoViewInit sharing this page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.addETFDepthBaseInfoView

internal class BaseInfoConditionInit(
    private val page: QSStockDetailETFDepthTabPage
) : (ConditionView) -> Unit {
    override fun invoke(conditionView: ConditionView) {
        conditionView.addETFDepthBaseInfoView(BaseInfoViewInit(page))
    }
}
