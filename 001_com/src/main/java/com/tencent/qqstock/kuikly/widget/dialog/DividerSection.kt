/*
 * Configures the dialog's divider view by applying DividerSectionAttr for its colour and vertical
 * spacing.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.qqstock.kuikly.widget.basic.DividerView

internal class DividerSection(private val dialog: FeedbackNewsSettingDialogView) : (DividerView) -> Unit {
    override fun invoke(divider: DividerView) {
        divider.attr(DividerSectionAttr(dialog))
    }
}
