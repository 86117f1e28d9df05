/*
 * Colours a divider with the theme's light divider colour and pushes it down with a density-scaled
 * top margin of 15.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.widget.dialog.FeedbackNewsSettingDialogView
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity

internal class NoticeDividerAttr(private val ctx: FeedbackNewsSettingDialogView) : ((DividerAttr) -> Unit) {
    override fun invoke(attr: DividerAttr) {
        with(attr) {
            backgroundColor(ctx.theme.lightDivider)
            marginTop(ctx.scaleIntForDensity(15))
        }
    }
}
