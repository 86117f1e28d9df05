/*
 * Styles the row heading as a fixed bold string, 18 units scaled through scaleIntForView, in the
 * theme's heavy gray. It is larger than the 14-unit hint beside it.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForView

internal class ReasonTextAttrConfig(
    private val ctx: FeedbackNewsSettingDialogView,
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.run {
            text("您不喜欢的原因")
            fontWeightBold()
            fontSize(ctx.scaleIntForView(18))
            color(ctx.theme.heavyGray)
        }
    }
}
