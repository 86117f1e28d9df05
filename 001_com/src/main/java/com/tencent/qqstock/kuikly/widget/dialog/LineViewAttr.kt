/*
 * Styles a divider line in the theme's light divider color.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class LineViewAttr(private val isVertical: Boolean, private val ctx: QSAlertDialogView) : (DivAttr) -> Unit {

    override fun invoke(attr: DivAttr) {
        // Only the thin axis is set, to 0.5 scaled for density, and the other dimension is left to
        // the layout. For example, a vertical line gets a width but no height.
        if (isVertical) {
            attr.width(ctx.scaleForDensity(0.5f))
        } else {
            attr.height(ctx.scaleForDensity(0.5f))
        }
        attr.backgroundColor(ctx.theme.lightDivider)
    }
}
