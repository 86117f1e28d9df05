/*
 * Renders the holding content as one inner View containing thirteen vif pairs. Each pair joins a
 * holdingConditionN(page) check with the matching holdingBodyN(page) builder, both created from
 * the same page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View

/**
 * Content shown once the holding data condition holds: a container with one
 * conditional block per holding section.
 */
internal class FundHoldingVifBlock(private val page: QSStockDetailFundHoldingTabPage) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.View {
            // The wrapping container sets no attributes of its own.
            attr { }

            // Each vif shows its body only while its own condition holds. Because these are
            // independent vifs with no else branch, several sections, or none, can show at once,
            // in the order declared here.
            vif(holdingCondition2(page), holdingBody3(page))
            vif(holdingCondition4(page), holdingBody5(page))
            vif(holdingCondition6(page), holdingBody7(page))
            vif(holdingCondition8(page), holdingBody9(page))
            vif(holdingCondition10(page), holdingBody11(page))
            vif(holdingCondition12(page), holdingBody13(page))
            vif(holdingCondition14(page), holdingBody15(page))
            vif(holdingCondition16(page), holdingBody17(page))
            vif(holdingCondition18(page), holdingBody19(page))
            vif(holdingCondition20(page), holdingBody21(page))
            vif(holdingCondition22(page), holdingBody23(page))
            vif(holdingCondition24(page), holdingBody25(page))
            vif(holdingCondition26(page), holdingBody27(page))
        }
    }
}
