/*
 * Registers CancelButtonClick on a TextEvent, passing the event itself so the click handler can
 * reach the pager's report module.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.widget.dialog.FeedbackNewsSettingDialogView
import com.tencent.kuikly.core.views.TextEvent

internal class CancelButtonEvent(private val ctx: FeedbackNewsSettingDialogView) : ((TextEvent) -> Unit) {
    override fun invoke(event: TextEvent) {
        event.click(CancelButtonClick(event, ctx))
    }
}
