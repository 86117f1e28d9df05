/*
 * Else-branch content in ColumnContent, used when action buttons are not hidden: adds one
 * Height39View spacer.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialogView
import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

/**
 * 分支条件: 显示一个高度为 39 的 DivView
 */
internal class Height39Condition(
    private val ctx: QSAlertDialogView
) : (ConditionView) -> Unit {
    override fun invoke(branch: ConditionView) {
        branch.View(Height39View(ctx))
    }
}
