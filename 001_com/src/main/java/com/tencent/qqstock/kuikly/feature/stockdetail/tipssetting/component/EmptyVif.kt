/*
 * Body of the placeholder's conditional branch: it adds one View to the ConditionView and renders
 * EmptyView into it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

/**
 * 占位视图的 v-if 闭包
 */
internal class EmptyVif(
    private val stockView: SearchStockView
) : (ConditionView) -> Unit {
    override fun invoke(condition: ConditionView) {
        condition.View {
            EmptyView(stockView)(this)
        }
    }
}
