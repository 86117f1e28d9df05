/*
 * Lays out the close-feedback row horizontally, with children centred vertically and a 15-unit
 * density-scaled margin on each side.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class CloseFeedbackRowAttr(private val dialog: FeedbackNewsSettingDialogView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.marginLeft(dialog.scaleForDensity(15f))
        attr.marginRight(dialog.scaleForDensity(15f))
    }
}
