package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * Header row: title followed by the multi-select hint, placed left to right in that order.
 */
internal class ContentRowConfig(
    private val ctx: FeedbackNewsSettingDialogView,
) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.run {
            attr(ContentRowAttrConfig(ctx))
            // The leading flag of addText is left at its default value.
            addText(init = ReasonTextConfig(ctx))
            // Added second so the hint follows the title within the centered row.
            addText(init = MultiSelectHintConfig(ctx))
        }
    }
}
