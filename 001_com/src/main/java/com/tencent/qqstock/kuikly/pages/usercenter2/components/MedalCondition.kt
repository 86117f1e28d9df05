/*
 * Fills a conditional branch with a single MedalRow bound to the header, so the row is built only
 * when that branch is shown.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class MedalCondition(private val header: UserCenterLoginHeader) : (ConditionView) -> Unit {
    override fun invoke(condition: ConditionView) {
        condition.View(MedalRow(header))
    }
}
