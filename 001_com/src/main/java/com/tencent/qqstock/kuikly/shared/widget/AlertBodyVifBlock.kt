/*
 * Renders the dialog body inside a Modal when the surrounding condition is true.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialogView
import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.Modal

/**
 * 条件渲染内容 - 创建 Modal
 *
 * 模态弹窗容器，包含过渡动画
 */
internal class AlertBodyVifBlock(private val ctx: QSAlertDialogView) : (ConditionView) -> Unit {

    override fun invoke(vif: ConditionView) {
        // inWindow is passed to Modal unchanged; AlertModalBlock fills the modal's content.
        vif.Modal(
            ctx.attr.inWindow,
            AlertModalBlock(ctx)
        )
    }
}
