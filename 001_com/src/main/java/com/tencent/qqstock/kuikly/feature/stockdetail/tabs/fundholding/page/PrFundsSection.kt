/*
 * Adds five conditional branches to one container in a fixed order, each pairing a condition with
 * a body built from the same page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View

internal class PrFundsSection(private val page: FundHoldingModulePage) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        // Each vif call adds its own independent branch, so several bodies can show at once, and
        // they appear in call order.
        vif.vif(
            PrFundsVifCondition1(page),
            PrFundsVifBody1(page)
        )
        vif.vif(
            PrFundsVifCondition2(page),
            PrFundsVifBody2(page)
        )
        vif.vif(
            PrFundsVifCondition3(page),
            PrFundsVifBody3(page)
        )
        // The fourth body is built inline as a bare View styled by PrFundsDivAttr.
        vif.vif(
            PrFundsVifCondition4(page),
            {
                View {
                    attr(
                        PrFundsDivAttr(page)
                    )
                }
            }
        )
        // The last branch uses an inline check and shows only when prFunds is non-empty.
        vif.vif(
            { !page.prFunds.isEmpty() },
            PrFundsVifBody5(page)
        )
    }
}
