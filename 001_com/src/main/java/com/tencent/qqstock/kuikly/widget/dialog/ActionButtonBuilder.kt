/*
 * Builds one action button by attaching its style and its click wiring. Both use the same index,
 * so the title color and the reported click index always agree.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.kuikly.core.views.compose.ButtonView

internal class ActionButtonBuilder(
    private val ctx: QSAlertDialogView,
    private val index: Int,
    private val buttonTitleAttr: Function1<TextAttr, Unit>,
) : (ButtonView) -> Unit {

    override fun invoke(button: ButtonView) {
        button.attr(ActionButtonAttr(ctx, index, buttonTitleAttr))
        button.event(ActionButtonEvent(ctx, index))
    }

}
