/*
 * Registers the confirm click handler on a text's events and passes it the event, whose pager
 * supplies the report module, together with the dialog.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.widget.dialog.FeedbackNewsSettingDialogView
import com.tencent.kuikly.core.views.TextEvent

internal class FeedbackConfirmEventHandler(
    private val ctx: FeedbackNewsSettingDialogView,
) : (TextEvent) -> Unit {
    override fun invoke(event: TextEvent) {
        event.click(FeedbackConfirmClickHandler(event, ctx))
    }
}
