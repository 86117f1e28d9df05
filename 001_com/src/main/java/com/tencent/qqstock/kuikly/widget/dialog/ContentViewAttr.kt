/*
 * Sizes the dialog's content box at 300 wide with a corner radius of 4, both scaled for screen
 * density. It fills the box with the theme's dialog background.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ContentViewAttr(private val ctx: QSAlertDialogView) : (DivAttr) -> Unit {

    override fun invoke(attr: DivAttr) {
        attr.borderRadius(ctx.scaleForDensity(4f))
        attr.width(ctx.scaleForDensity(300f))
        attr.backgroundColor(ctx.theme.dialogBg)
    }
}
