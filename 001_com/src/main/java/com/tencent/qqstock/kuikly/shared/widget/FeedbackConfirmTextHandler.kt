/*
 * Configures the confirm text, taking its attributes from the dialog; its event block registers
 * the click that reports and submits the feedback.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.widget.dialog.FeedbackNewsSettingDialogView
import com.tencent.kuikly.core.views.TextView

internal class FeedbackConfirmTextHandler(
    private val ctx: FeedbackNewsSettingDialogView,
) : (TextView) -> Unit {
    override fun invoke(QSText: TextView) {
        QSText.attr(FeedbackConfirmTextAttrHandler(ctx))
        QSText.event(FeedbackConfirmEventHandler(ctx))
    }
}
