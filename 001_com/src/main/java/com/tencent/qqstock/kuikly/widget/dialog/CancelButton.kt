/*
 * Turns a text view into the cancel button by attaching its styling and its click wiring, both
 * bound to the same dialog view.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.TextView

internal class CancelButton(private val view: FeedbackNewsSettingDialogView) : (TextView) -> Unit {
    override operator fun invoke(it: TextView) {
        it.attr(CancelButtonAttr(view))
        it.event(CancelButtonEvent(view))
    }
}
