/*
 * Lays a div out as a horizontal row whose height is 48 density-scaled units.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.layout.FlexJustifyContent
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ButtonRowAttr(private val view: FeedbackNewsSettingDialogView) : (DivAttr) -> Unit {
    override operator fun invoke(it: DivAttr) {
        it.flexDirectionRow()
        // SPACE_AROUND gives every child equal space on both sides, so the buttons and dividers
        // spread across the row.
        it.justifyContent(FlexJustifyContent.SPACE_AROUND)
        it.height(view.scaleForDensity(48f))
    }
}
