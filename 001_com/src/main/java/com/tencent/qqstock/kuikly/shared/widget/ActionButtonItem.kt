/*
 * Renders one entry of the vertical action-button list: a separator line, then the button built
 * from this title attribute.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialogView
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.TextAttr

/**
 * 按钮: 线条 + Action按钮
 */
internal class ActionButtonItem(
    private val ctx: QSAlertDialogView,
    private val buttonTitleAttr: (TextAttr) -> Unit, // 按钮文字属性
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.run {
            ctx.createLineView(false).invoke(this)
            // indexOf finds the button's position in actionButtonsAttrs and gives -1 if the lambda
            // is absent.
            ctx.createActionButton(buttonTitleAttr, ctx.getViewAttr().actionButtonsAttrs.indexOf(buttonTitleAttr))
                .invoke(this)
        }
    }
}
