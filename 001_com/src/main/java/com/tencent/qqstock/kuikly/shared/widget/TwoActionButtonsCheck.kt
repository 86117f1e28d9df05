/*
 * Condition for AlertRootView's vif: true only when actionButtonsAttrs holds exactly two entries.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialogView

/**
 * 条件检查: 当按钮数量为2时显示 ActionRowView
 */
internal class TwoActionButtonsCheck(
    private val ctx: QSAlertDialogView
) : () -> Boolean {
    override fun invoke(): Boolean = ctx.getViewAttr().actionButtonsAttrs.size == 2
}
