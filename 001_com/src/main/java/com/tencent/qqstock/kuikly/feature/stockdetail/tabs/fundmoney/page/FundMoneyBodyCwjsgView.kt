/*
 * Renders the money-flow component inside a conditional branch, feeding it the page's cwjsg
 * description and item list.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component.MoneyFlowView

/**
 * Passed to vif as the branch builder, so invoke runs only when its paired condition holds.
 */
internal class FundMoneyBodyCwjsgView(private val page: FundMoneyModulePage) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.MoneyFlowView {
            attr {
                desc = page.cwjsgDesc
                dataList = page.cwjsgList
            }
        }
    }
}
