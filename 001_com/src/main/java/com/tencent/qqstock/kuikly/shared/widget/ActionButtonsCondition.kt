/*
 * Else-branch content used when the button count is not two: a vfor fed by ActionButtonsList, each
 * item built by ActionButtonLoop.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialogView
import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.vfor

/**
 * 分支条件: 显示按钮循环 (当按钮数量不等于2时)
 */
internal class ActionButtonsCondition(
    private val ctx: QSAlertDialogView
) : (ConditionView) -> Unit {
    override fun invoke(velse: ConditionView) {
        velse.run {
            vfor(ActionButtonsList(ctx), ActionButtonLoop(ctx))
        }
    }
}
