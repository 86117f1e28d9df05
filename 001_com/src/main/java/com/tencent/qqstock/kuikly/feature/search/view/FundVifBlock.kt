/*
 * Adds a conditional block built from FundVifCondition and FundVifContent, then a List configured
 * by FundListConfig.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.List

/**
 * 配置 Search 基金 - .vif()。
 */
internal class FundVifBlock(
    private val view: CSearchFundView
) : (ConditionView) -> Unit {
    override fun invoke(condition: ConditionView) {
        condition.vif(FundVifCondition(view), FundVifContent(view))
        // The List is added outside the vif, so it is built whatever FundVifCondition returns.
        condition.List(FundListConfig(view))
    }
}
