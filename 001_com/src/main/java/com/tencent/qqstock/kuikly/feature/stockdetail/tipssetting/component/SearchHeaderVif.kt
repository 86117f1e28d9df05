/*
 * Body of the header's conditional branch: it adds one View and renders SearchHeaderView into it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

/**
 * 表头区域的 v-if 闭包
 */
internal class SearchHeaderVif(
    private val stockView: SearchStockView
) : (ConditionView) -> Unit {
    override fun invoke(condition: ConditionView) {
        condition.View {
            SearchHeaderView(stockView)(this)
        }
    }
}
