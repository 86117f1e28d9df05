/*
 * Styles the cancel label: centred, bold, a density-scaled font size of 18 and the theme's heavy
 * grey colour.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.widget.dialog.FeedbackNewsSettingDialogView
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity

internal class CancelButtonAttr(private val ctx: FeedbackNewsSettingDialogView) : ((TextAttr) -> Unit) {

    override fun invoke(attr: TextAttr) {
        with(attr) {
            text("\u53d6\u6d88")
            textAlignCenter()
            alignSelfCenter()
            fontWeightBold()
            fontSize(ctx.scaleIntForDensity(18))
            // Matches the 0.5 flex in ConfirmButtonAttr, so two such labels in one row split the
            // free space equally.
            flex(0.5f)
            color(ctx.theme.heavyGray)
        }
    }
}
