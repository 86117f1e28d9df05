/*
 * Fills the two-button row: applies ActionRowAttr, then adds button 0, a line created with true,
 * and button 1, in that order.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialogView
import com.tencent.kuikly.core.views.DivView

/**
 * 子视图: 2个按钮的横向布局容器
 */
internal class ActionRowView(
    private val ctx: QSAlertDialogView
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(ActionRowAttr(ctx))
        view.run {
            // 左按钮
            ctx.createActionButton(ctx.getViewAttr().actionButtonsAttrs[0], 0).invoke(this)

            // 中间线条
            ctx.createLineView(true).invoke(this)

            // 右按钮
            ctx.createActionButton(ctx.getViewAttr().actionButtonsAttrs[1], 1).invoke(this)
        }
    }
}
