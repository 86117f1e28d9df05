/*
 * Builds the hint column, styled by CloseFeedbackTextColumnAttr. It holds two texts in this order:
 * the shared close-feedback text first, then the system-settings hint.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class HintRow(private val view: FeedbackNewsSettingDialogView) : (DivView) -> Unit {
    override operator fun invoke(it: DivView) {
        it.attr(CloseFeedbackTextColumnAttr(view))
        it.addText { HintTextFirst(view)(this) }
        it.addText { HintTextSecond(view)(this) }
    }
}
