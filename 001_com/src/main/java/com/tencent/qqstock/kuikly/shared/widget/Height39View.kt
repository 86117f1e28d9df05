/*
 * Spacer with no children whose sole styling is Height39Attr's density-scaled 39-unit height.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialogView
import com.tencent.kuikly.core.views.DivView

/**
 * 子视图: 高度为 39 的 DivView
 */
internal class Height39View(
    private val ctx: QSAlertDialogView
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(Height39Attr(ctx))
    }
}
