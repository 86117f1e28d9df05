/*
 * Gives a DivView a thin, density-scaled width and the theme's light divider colour, both read
 * from the dialog view passed in.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.widget.dialog.FeedbackNewsSettingDialogView
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ButtonDividerAttr(private val ctx: FeedbackNewsSettingDialogView) : ((DivAttr) -> Unit) {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            // The 0.7 goes through scaleForDensity, so the on-screen width follows the dialog's
            // density scaling rather than a fixed unit.
            width(ctx.scaleForDensity(0.7f))
            backgroundColor(ctx.theme.lightDivider)
        }
    }
}
