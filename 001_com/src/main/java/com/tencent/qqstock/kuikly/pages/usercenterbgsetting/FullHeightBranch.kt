/*
 * Else branch of a condition view: when the condition does not hold, it adds the thin full-width
 * spacer view.
 */
package com.tencent.qqstock.kuikly.pages.usercenterbgsetting

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

/**
 * 条件不成立时构建占位区域。
 */
internal class FullHeightBranch(private val ctx: UserCenterBgSetting) : (ConditionView) -> Unit {
    override fun invoke(velse: ConditionView) {
        velse.View(FullHeightDiv(ctx))
    }
}
