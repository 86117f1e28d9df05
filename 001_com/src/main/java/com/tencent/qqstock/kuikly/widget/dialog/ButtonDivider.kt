/*
 * Applies ButtonDividerAttr's width and color to whatever div is passed in as the builder
 * callback.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.DivView

internal class ButtonDivider(private val view: FeedbackNewsSettingDialogView) : (DivView) -> Unit {
    override operator fun invoke(it: DivView) {
        it.attr(ButtonDividerAttr(view))
    }
}
