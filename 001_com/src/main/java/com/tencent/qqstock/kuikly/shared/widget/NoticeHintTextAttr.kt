/*
 * Sets the fixed hint label, the theme's light grey colour and a density-scaled font size of 14.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.widget.dialog.FeedbackNewsSettingDialogView
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity

internal class NoticeHintTextAttr(private val ctx: FeedbackNewsSettingDialogView) : ((TextAttr) -> Unit) {
    override fun invoke(attr: TextAttr) {
        with(attr) {
            text("\u53ef\u5728\u7cfb\u7edf\u8bbe\u7f6e\u4e2d\u5f00\u542f")
            color(ctx.theme.lightGray)
            fontSize(ctx.scaleIntForDensity(14))
            // The scaled margin of 2 separates this text from the leading text that NoticeHintRow
            // places before it.
            marginTop(ctx.scaleIntForDensity(2))
        }
    }
}
