/*
 * Lays out a header row with its children side by side and centered on both axes. It has 16 units
 * of density-scaled padding above and below.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity

internal class ContentRowAttrConfig(
    private val ctx: FeedbackNewsSettingDialogView,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.run {
            flexDirectionRow()
            alignItemsCenter()
            justifyContentCenter()
            paddingTop(ctx.scaleIntForDensity(16))
            paddingBottom(ctx.scaleIntForDensity(16))
        }
    }
}
