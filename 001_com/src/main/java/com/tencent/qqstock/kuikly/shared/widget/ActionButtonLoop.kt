/*
 * Per-item body for the vfor loop over button title attributes: each element becomes one DivView
 * filled by ActionButtonItem.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialogView
import com.tencent.kuikly.core.directives.LoopDirectivesView
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.kuikly.core.views.View

/**
 * 列表循环: 渲染所有 Action 按钮
 */
internal class ActionButtonLoop(
    private val ctx: QSAlertDialogView
) : (LoopDirectivesView<(TextAttr) -> Unit>, (TextAttr) -> Unit) -> Unit {
    override fun invoke(vfor: LoopDirectivesView<(TextAttr) -> Unit>, buttonTitleAttr: (TextAttr) -> Unit) {
        vfor.View(ActionButtonItem(ctx, buttonTitleAttr))
    }
}
