/*
 * Registers the click handler for one action button.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialogView
import com.tencent.kuikly.core.views.compose.ButtonEvent

/**
 * 按钮事件设置函数
 */
internal class ActionButtonEventBlock(
    private val ctx: QSAlertDialogView,
    private val index: Int
) : (ButtonEvent) -> Unit {

    override fun invoke(event: ButtonEvent) {
        // The index is carried through so the click can be traced back to its button.
        event.click(ActionButtonClickBlock(ctx, index))
    }
}
