/*
 * Text event block that registers DislikeTextClick, so tapping the option toggles dislike reason
 * 3.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.TextEvent

internal class DislikeTextEvent(private val dialog: FeedbackNewsSettingDialogView) : (TextEvent) -> Unit {
    override fun invoke(event: TextEvent) {
        event.click(DislikeTextClick(dialog))
    }
}
