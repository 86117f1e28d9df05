/*
 * Builds the view's body inside a condition view as one container. Its attributes, first child,
 * three conditional blocks and a trailing view all come from helpers that take the owning view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.component

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View

internal class USEarningsDisclosureViewBody2(
    private val view: USEarningsDisclosureView,
) : Function1<ConditionView, Unit> {
    override fun invoke(conditionView: ConditionView) {
        conditionView.View {
            attr(bodyAttr1(view))
            View(bodyChild2(view))
            // Each vif is checked on its own, and the call order here sets the order of the
            // children.
            vif(bodyCondition3(view), bodyInit4(view))
            vif(bodyCondition5(view), bodyInit6(view))
            vif(bodyCondition7(view), bodyInit8(view))
            View {
                attr(bodyAttr9(view))
            }
        }
    }
}
