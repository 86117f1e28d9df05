/*
 * Body of a condition block: when the condition holds, it adds one View, whose content
 * SearchFundVifContent sets up with the same view.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

/**
 * vif条件块，内部创建一个View，传递view成员
 */
internal class SearchFundVifBlock(
    val view: CSearchFundView
) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.View(SearchFundVifContent(view))
    }
}
