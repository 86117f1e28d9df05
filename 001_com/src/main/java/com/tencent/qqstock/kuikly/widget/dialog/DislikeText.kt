/*
 * Wires one dislike option text: DislikeTextAttr sets its look from the selection state and
 * DislikeTextEvent makes taps toggle reason 3.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.TextView

internal class DislikeText(private val dialog: FeedbackNewsSettingDialogView) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(DislikeTextAttr(dialog))
        textView.event(DislikeTextEvent(dialog))
    }
}
