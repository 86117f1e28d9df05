/*
 * Click handler that flips the dialog's closeFeedBackBtnChecked flag, so each tap alternates the
 * checkbox state.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.base.event.ClickParams

internal class CloseFeedbackClick(private val dialog: FeedbackNewsSettingDialogView) : (ClickParams) -> Unit {
    override fun invoke(params: ClickParams) {
        dialog.attr.closeFeedBackBtnChecked = !(dialog.attr.closeFeedBackBtnChecked)
    }
}
