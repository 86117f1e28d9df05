/*
 * Builds the fund result list from a fixed attr, event handlers bound to the view, and three
 * exclusive branches that vif and two velseif calls test in order.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.directives.velseif
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.ListView

/**
 * 配置 Search 基金 - list。
 */
internal class FundListConfig(
    private val view: CSearchFundView,
) : (ListView<*, *>) -> Unit {
    override fun invoke(scroller: ListView<*, *>) {
        scroller.attr(FundListAttrConfig)
        scroller.event(FundListEventConfig(view))
        scroller.vif(FundListVifCondition(view), FundListVifContent(view))
        scroller.velseif(FundListElseIfCondition(view), FundListElseIfContent(view))
        // FundElseIfBlock renders rows, footer and spacer only when both earlier conditions fail
        // and this second else-if condition holds.
        scroller.velseif(FundListSecondElseIfCondition(view), FundElseIfBlock(view))
    }
}
