/*
 * Styles the confirm label the same way as the cancel label: bold, centered, size 18 scaled for
 * the view.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForView

internal class ConfirmButtonAttr(private val view: FeedbackNewsSettingDialogView) : (TextAttr) -> Unit {
    override operator fun invoke(it: TextAttr) {
        it.text("确定")
        it.textAlignCenter()
        it.alignSelfCenter()
        it.fontWeightBold()
        it.fontSize(view.scaleIntForView(18))
        it.flex(0.5f)
        // Only the color differs from the cancel label: the theme's primary color instead of
        // heavyGray.
        it.color(view.theme.primary)
    }
}
