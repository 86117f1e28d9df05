/*
 * Colors a DividerView with the light divider color from the owning view's theme. No size is set
 * here.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.qqstock.kuikly.widget.basic.DividerAttr

internal class DividerAttrConfig(
    private val ctx: FeedbackNewsSettingDialogView,
) : (DividerAttr) -> Unit {
    override fun invoke(attr: DividerAttr) {
        attr.run {
            backgroundColor(ctx.theme.lightDivider)
        }
    }
}
