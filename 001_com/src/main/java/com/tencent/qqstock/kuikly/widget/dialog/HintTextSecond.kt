/*
 * Applies HintTextSecondAttr to a text view, producing the second hint line.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.TextView

internal class HintTextSecond(private val view: FeedbackNewsSettingDialogView) : (TextView) -> Unit {
    override operator fun invoke(it: TextView) {
        it.attr(HintTextSecondAttr(view))
    }
}
