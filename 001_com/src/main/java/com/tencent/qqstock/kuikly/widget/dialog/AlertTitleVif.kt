/*
 * Fills a condition branch with three children in order: a 22-high spacer, the title text and a
 * 15-high spacer.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

/** 标题内容：上 Spacer + Text + 下 Spacer */
class AlertTitleVif(private val ctx: QSAlertDialogView) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        // Call order sets on-screen order, so swapping these lines would move the gaps around the
        // title.
        vif.View(AlertTitleSpacerTop(ctx))
        vif.addText { AlertTitleText(ctx).invoke(this) }
        vif.View(AlertTitleSpacerBottom(ctx))
    }
}
