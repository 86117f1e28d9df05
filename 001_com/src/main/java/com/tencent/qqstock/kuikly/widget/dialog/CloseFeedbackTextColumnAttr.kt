/*
 * Makes the text column a vertical flex container with its content centred along the column and a
 * 10-unit density-scaled left margin.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity

internal class CloseFeedbackTextColumnAttr(private val dialog: FeedbackNewsSettingDialogView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionColumn()
        attr.justifyContentCenter()
        attr.marginLeft(dialog.scaleIntForDensity(10))
    }
}
