/*
 * Gives a section a vertical layout with equal left and right margins of 15 units, each passed
 * through the dialog view's density scaling before use.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.widget.dialog.FeedbackNewsSettingDialogView
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class SectionAttrBlock(private val view: FeedbackNewsSettingDialogView) : Function1<DivAttr, Unit> {

    override fun invoke(divAttr: DivAttr) {
        divAttr.flexDirectionColumn()
        divAttr.marginLeft(view.scaleForDensity(15f))
        divAttr.marginRight(view.scaleForDensity(15f))
    }
}
