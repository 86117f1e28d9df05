/*
 * Reports a click on an action button to the dialog's handler.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialogView
import com.tencent.kuikly.core.base.event.ClickParams

/**
 * 按钮点击事件处理:以按钮序号调用外部设置的点击回调
 */
internal class ActionButtonClickBlock(
    private val ctx: QSAlertDialogView,
    private val index: Int
) : (ClickParams) -> Unit {

    override fun invoke(it: ClickParams) {
        // If no handler is set, the click does nothing; otherwise the handler receives this
        // button's index, e.g. 1.
        ctx.event.didClickActionButtonHandlerFn?.invoke(index)
    }
}
