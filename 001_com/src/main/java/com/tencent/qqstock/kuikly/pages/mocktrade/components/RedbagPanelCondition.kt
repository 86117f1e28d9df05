/*
 * Branch content for a ConditionView that adds one RedbagPanelHolder div, which in turn wraps
 * RedbagPanel for the same redbag.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class RedbagPanelCondition(private val redbag: Redbag) : (ConditionView) -> Unit {
    override fun invoke(condition: ConditionView) {
        condition.View(RedbagPanelHolder(redbag))
    }
}
