/*
 * Content for the conditional branch that shows the whole stats row: rate column, divider and rank
 * column.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

/** 显示当前收益率和排名 */
internal class ShareStatsCondition(private val ctx: PopupShare) : (ConditionView) -> Unit {
    override fun invoke(view: ConditionView) {
        view.View(ShareStatsRow(ctx))
    }
}
