/*
 * Applies MultiSelectHintAttrConfig to a TextView, which ContentRowConfig places after the reason
 * text.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.TextView

internal class MultiSelectHintConfig(
    private val ctx: FeedbackNewsSettingDialogView,
) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(MultiSelectHintAttrConfig(ctx))
    }
}
