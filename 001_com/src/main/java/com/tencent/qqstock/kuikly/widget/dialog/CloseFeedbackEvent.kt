/*
 * Div event block that registers a CloseFeedbackClick bound to the same dialog as its click
 * handler.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.DivEvent

internal class CloseFeedbackEvent(private val dialog: FeedbackNewsSettingDialogView) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click(CloseFeedbackClick(dialog))
    }
}
