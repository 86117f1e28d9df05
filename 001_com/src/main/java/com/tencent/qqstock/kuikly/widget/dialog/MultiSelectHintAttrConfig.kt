/*
 * Styles the short hint text that follows the row heading. It is bold, 14 units scaled through
 * scaleIntForView, in the theme's heavy gray.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForView

internal class MultiSelectHintAttrConfig(
    private val ctx: FeedbackNewsSettingDialogView,
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.run {
            text("(可多选)")
            fontWeightBold()
            fontSize(ctx.scaleIntForView(14))
            color(ctx.theme.heavyGray)
        }
    }
}
