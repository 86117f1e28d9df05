/*
 * Applies DividerBlockAttr to a DividerView, which sets the theme's divider color and a top
 * margin.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.qqstock.kuikly.widget.basic.DividerView

internal class DividerBlock(private val view: FeedbackNewsSettingDialogView) : (DividerView) -> Unit {
    override operator fun invoke(it: DividerView) {
        it.attr(DividerBlockAttr(view))
    }
}
