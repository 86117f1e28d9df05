/*
 * Draws a hairline divider: 0.5 high after density scaling, stretched across the parent's cross
 * axis, and filled with the theme's lightDivider color.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class DividerAttr(
    private val ctx: QSUIAlertView
) : (DivAttr) -> Unit {

    override fun invoke(attr: DivAttr) {
        attr.height(ctx.scaleForDensity(0.5f))
        attr.alignSelfStretch()
        attr.backgroundColor(ctx.theme.lightDivider)
    }
}
