/*
 * Styles the close-feedback checkbox icon as a 20-by-20 density-scaled square whose image follows
 * the dialog's closeFeedBackBtnChecked flag.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity

internal class CloseFeedbackImageAttr(private val dialog: FeedbackNewsSettingDialogView) : (ImageAttr) -> Unit {
    override fun invoke(attr: ImageAttr) {
        attr.width(dialog.scaleIntForDensity(20))
        attr.height(dialog.scaleIntForDensity(20))
        // A false flag shows the unchecked asset and a true flag the checked one, both taken from
        // the theme's scheme-specific common skin images, so toggling the flag in
        // CloseFeedbackClick changes the icon.
        if (!dialog.attr.closeFeedBackBtnChecked) {
            attr.src(dialog.theme.convertByScheme().commonSkinImageAssert("circle_checkbox_icon_unchecked.png"))
        } else {
            attr.src(dialog.theme.convertByScheme().commonSkinImageAssert("circle_checkbox_icon_checked.png"))
        }
    }
}
