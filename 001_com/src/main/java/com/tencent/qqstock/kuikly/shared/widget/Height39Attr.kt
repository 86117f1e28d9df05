/*
 * Sets only the height: 39 units scaled by screen density, so the spacer's size follows device
 * density.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialogView
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * [Height39View] 的属性: 高度为 39
 */
internal class Height39Attr(
    private val ctx: QSAlertDialogView
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.height(ctx.scaleForDensity(39f))
    }
}
