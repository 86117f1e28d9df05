/*
 * Registers the cancel click handler on a text view. It passes in the event object so the handler
 * can reach the pager's modules.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.TextEvent

internal class CancelButtonEvent(private val view: FeedbackNewsSettingDialogView) : (TextEvent) -> Unit {
    override operator fun invoke(it: TextEvent) {
        it.click(CancelButtonClick(it, view))
    }
}
