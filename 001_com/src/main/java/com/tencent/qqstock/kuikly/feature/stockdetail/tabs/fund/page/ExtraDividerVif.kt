/*
 * Condition-directive body that adds a single View styled as the page's extra divider.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal fun ExtraDividerVif(page: QSStockDetailUSZSFundTabPage): ConditionView.() -> Unit {
    return {
        View(page.ExtraDividerView())
    }
}
