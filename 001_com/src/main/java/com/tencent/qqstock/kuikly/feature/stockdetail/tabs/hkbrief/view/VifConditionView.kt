/*
 * Fills the conditional branch with a single VifDivView built from the holder, adding it inside
 * the ConditionView that is passed in.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class VifConditionView(
    private val holder: HKBriefStockHolderView
) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.View(VifDivView(holder))
    }
}
