/*
 * Lays a DivView out as a horizontal row that spreads its children with equal space around each,
 * at a density-scaled height of 48.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.widget.dialog.FeedbackNewsSettingDialogView
import com.tencent.kuikly.core.layout.FlexJustifyContent
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ButtonRowAttr(private val ctx: FeedbackNewsSettingDialogView) : ((DivAttr) -> Unit) {

    override fun invoke(attr: DivAttr) {
        with(attr) {
            flexDirectionRow()
            // SPACE_AROUND only acts on free space; children that grow by flex leave little of it
            // to distribute.
            justifyContent(FlexJustifyContent.SPACE_AROUND)
            height(ctx.scaleForDensity(48f))
        }
    }
}
