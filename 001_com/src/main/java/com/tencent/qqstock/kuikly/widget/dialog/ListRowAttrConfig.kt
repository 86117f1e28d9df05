/*
 * Lays out one list row horizontally, 29 density-scaled units tall, with 15 units of space above
 * it.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.layout.FlexAlign
import com.tencent.kuikly.core.layout.FlexJustifyContent
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity

internal class ListRowAttrConfig(
    private val ctx: FeedbackNewsSettingDialogView,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.run {
            flexDirectionRow()
            // SPACE_BETWEEN pushes the first and last children to the row's two ends, and STRETCH
            // makes each child fill the full row height.
            justifyContent(FlexJustifyContent.SPACE_BETWEEN)
            alignItems(FlexAlign.STRETCH)
            height(ctx.scaleIntForDensity(29))
            marginTop(ctx.scaleForDensity(15f))
        }
    }
}
