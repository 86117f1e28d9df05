/*
 * Styles a DivView as the divider between the dialog's buttons by applying ButtonDividerAttr,
 * bound to the same dialog view.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.widget.dialog.FeedbackNewsSettingDialogView
import com.tencent.kuikly.core.views.DivView

internal class ButtonDivider(private val ctx: FeedbackNewsSettingDialogView) : ((DivView) -> Unit) {
    override fun invoke(row: DivView) {
        row.attr(ButtonDividerAttr(ctx))
    }
}
