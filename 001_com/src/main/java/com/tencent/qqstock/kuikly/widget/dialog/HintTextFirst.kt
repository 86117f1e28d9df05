/*
 * Styles the first hint line with the shared CloseFeedbackTextAttr, so its look follows any change
 * to that class.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.TextView

internal class HintTextFirst(private val view: FeedbackNewsSettingDialogView) : (TextView) -> Unit {
    override operator fun invoke(it: TextView) {
        it.attr(CloseFeedbackTextAttr(view))
    }
}
