/*
 * If-branch content for exactly two buttons: a separator line created with false, placed above an
 * ActionRowView holding both buttons side by side.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialogView
import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

/**
 * 分支条件: 显示线条和 ActionRowView (两个按钮横向布局)
 *
 * 当按钮数量为2时显示, 包含:
 * - 左按钮
 * - 中间线条
 * - 右按钮
 */
internal class ActionRowCondition(
    private val ctx: QSAlertDialogView
) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.run {
            ctx.createLineView(false).invoke(this)
            View(ActionRowView(ctx))
        }
    }
}
