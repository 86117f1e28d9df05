/*
 * Styles the two-button row: buttons laid out horizontally and pushed to both ends, in a row 48
 * units tall scaled by screen density.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialogView
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 2个按钮的横向布局属性.
 */
internal class ActionRowAttr(
    private val ctx: QSAlertDialogView
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.run {
            flexDirectionRow()
            height(ctx.scaleForDensity(48f))
            justifyContentSpaceBetween()
        }
    }
}
