/*
 * Styles the cancel label as bold, centered text at size 18 scaled for the view, drawn in the
 * theme's heavyGray.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForView

internal class CancelButtonAttr(private val view: FeedbackNewsSettingDialogView) : (TextAttr) -> Unit {
    override operator fun invoke(it: TextAttr) {
        it.text("取消")
        it.textAlignCenter()
        it.alignSelfCenter()
        it.fontWeightBold()
        it.fontSize(view.scaleIntForView(18))
        // The 0.5 flex share equals the one ConfirmButtonAttr uses, so the two labels get the same
        // width.
        it.flex(0.5f)
        it.color(view.theme.heavyGray)
    }
}
