/*
 * Body of the condition block for the see-more bar: when the condition holds, it adds one View,
 * built by SearchFundFilterBar with the same view.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

/**
 * 查看更多栏的vif条件块，传递view
 */
internal class SearchFundFilterBarBlock(
    val view: CSearchFundView
) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.View(SearchFundFilterBar(view))
    }
}
