/*
 * Passes the divider's attributes to DividerAttrConfig, which uses the same owning view for its
 * theme color.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.qqstock.kuikly.widget.basic.DividerView

internal class DividerConfig(
    private val ctx: FeedbackNewsSettingDialogView,
) : (DividerView) -> Unit {
    override fun invoke(dividerView: DividerView) {
        dividerView.attr(DividerAttrConfig(ctx))
    }
}
