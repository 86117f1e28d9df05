/*
 * Styles the confirm label like CancelButtonAttr, with the same centring, bold weight, scaled size
 * 18 and 0.5 flex, but with its own label and the theme's primary colour.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.widget.dialog.FeedbackNewsSettingDialogView
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity

internal class ConfirmButtonAttr(private val ctx: FeedbackNewsSettingDialogView) : ((TextAttr) -> Unit) {

    override fun invoke(attr: TextAttr) {
        with(attr) {
            text("\u786e\u5b9a")
            textAlignCenter()
            alignSelfCenter()
            fontWeightBold()
            fontSize(ctx.scaleIntForDensity(18))
            flex(0.5f)
            color(ctx.theme.primary)
        }
    }
}
