/*
 * Applies ReasonTextAttrConfig to a TextView, which ContentRowConfig adds first in the header row.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.TextView

internal class ReasonTextConfig(
    private val ctx: FeedbackNewsSettingDialogView,
) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(ReasonTextAttrConfig(ctx))
    }
}
