/*
 * Styles the content panel as a vertical column, 300 units wide with 4-unit rounded corners, on
 * the theme's dialog background.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ContentAttrConfig(
    private val ctx: FeedbackNewsSettingDialogView,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.run {
            flexDirectionColumn()
            // Both sizes go through scaleForDensity on ctx, so they follow the owning view's
            // screen density.
            borderRadius(ctx.scaleForDensity(4f))
            width(ctx.scaleForDensity(300f))
            backgroundColor(ctx.theme.dialogBg)
        }
    }
}
