/*
 * Builds one action button by attaching its styling and its click handling.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialogView
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.kuikly.core.views.compose.ButtonView

/**
 * 动作按钮组件 - 对应 ButtonView
 *
 * 动作按钮，用于处理用户点击事件
 *
 * 设置按钮属性和点击事件
 */
internal class ActionButtonBlock(
    private val ctx: QSAlertDialogView,
    private val index: Int,
    private val buttonTitleAttr: (TextAttr) -> Unit
) : (ButtonView) -> Unit {

    override fun invoke(button: ButtonView) {

        // Both blocks get the same index, so the title colour and the reported click refer to one
        // button.
        button.attr(ActionButtonAttrBlock(ctx, index, buttonTitleAttr))

        button.event(ActionButtonEventBlock(ctx, index))
    }
}
