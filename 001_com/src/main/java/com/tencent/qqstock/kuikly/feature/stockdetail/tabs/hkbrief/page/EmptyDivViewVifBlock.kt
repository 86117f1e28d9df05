/*
 * Stateless singleton branch that calls the imported a builder on the condition view with an empty
 * block, setting nothing.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.a

internal object EmptyDivViewVifBlock : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.a {}
    }
}
