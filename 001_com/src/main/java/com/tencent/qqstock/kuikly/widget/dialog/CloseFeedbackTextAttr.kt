/*
 * Sets the close-feedback label's fixed caption, the theme's heavyGray colour and a 16-unit font
 * size.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForView

internal class CloseFeedbackTextAttr(private val dialog: FeedbackNewsSettingDialogView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("关闭所有要闻即时反馈")
        attr.color(dialog.theme.heavyGray)
        // The font size is scaled with scaleIntForView, while this dialog's margins and sizes use
        // the density scalers.
        attr.fontSize(dialog.scaleIntForView(16))
    }
}
