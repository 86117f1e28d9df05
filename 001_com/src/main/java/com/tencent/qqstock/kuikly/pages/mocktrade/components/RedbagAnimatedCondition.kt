/*
 * Branch content for a ConditionView: when the branch renders, it adds one div built by
 * RedbagAnimatedView for the same redbag.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class RedbagAnimatedCondition(private val redbag: Redbag) : (ConditionView) -> Unit {
    override fun invoke(condition: ConditionView) {
        condition.View(RedbagAnimatedView(redbag))
    }
}
