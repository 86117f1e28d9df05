/*
 * Lays out a horizontal row whose children are pushed to both ends and stretched to the row's
 * height, with a fixed height and top margin scaled through the dialog view.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.widget.dialog.FeedbackNewsSettingDialogView
import com.tencent.kuikly.core.layout.FlexAlign
import com.tencent.kuikly.core.layout.FlexJustifyContent
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity

internal class RowAttrBlock(private val view: FeedbackNewsSettingDialogView) : Function1<DivAttr, Unit> {

    override fun invoke(divAttr: DivAttr) {
        divAttr.flexDirectionRow()
        divAttr.justifyContent(FlexJustifyContent.SPACE_BETWEEN)
        divAttr.alignItems(FlexAlign.STRETCH)
        // The height uses the integer scaling helper, while the margin uses the float one.
        divAttr.height(view.scaleIntForDensity(29))
        divAttr.marginTop(view.scaleForDensity(15f))
    }
}
