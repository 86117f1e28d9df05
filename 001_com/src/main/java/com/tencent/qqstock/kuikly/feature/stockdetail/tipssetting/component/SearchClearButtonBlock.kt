/*
 * Content of the clear button's condition block: when the vif in SearchFieldBlock holds, it adds
 * one div built by SearchClearButtonView.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class SearchClearButtonBlock(private val stockView: SearchStockView) : (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
        it.View(SearchClearButtonView(stockView))
    }
}
