/*
 * Adds the disclosure row inside a condition view, so the row is built only while that condition
 * is true.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.component

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class DisclosureRowVif(private val ctx: USEarningsDisclosureView) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.View(DisclosureRow(ctx))
    }
}
