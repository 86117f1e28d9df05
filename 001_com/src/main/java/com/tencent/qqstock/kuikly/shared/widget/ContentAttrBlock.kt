/*
 * Styles the dialog's main card as a vertical column with rounded corners, a fixed width and the
 * theme's dialog background, taking sizes and colours from the owning view.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.widget.dialog.FeedbackNewsSettingDialogView
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ContentAttrBlock(private val view: FeedbackNewsSettingDialogView) : Function1<DivAttr, Unit> {

    override fun invoke(divAttr: DivAttr) {
        divAttr.flexDirectionColumn()
        divAttr.borderRadius(view.scaleForDensity(4f))
        divAttr.width(view.scaleForDensity(300f))
        divAttr.backgroundColor(view.theme.dialogBg)
    }
}
