/*
 * Handles a tap on the cancel label: it sends a tracking event, reports button index 0 with the
 * current close-feedback checkbox state to the dialog's optional action handler, and then resets
 * the dialog's selections.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.widget.dialog.FeedbackNewsSettingDialogView
import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.views.TextEvent
import com.tencent.qqstock.kuikly.module.TPReportModule

internal class CancelButtonClick(private val event: TextEvent, private val ctx: FeedbackNewsSettingDialogView) : ((ClickParams) -> Unit) {
    override fun invoke(it: ClickParams) {
        (event.pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")).trackCustomEvent("news.zixuntab_yaowentab.feedback_dlg_cancel_click")
        val params = FeedbackSettingConfirmParams()
        params.buttonIndex = 0
        // This is read before the reset below, so the handler gets the user's choice rather than
        // false.
        params.closeFeedBtnChecked = ctx.attr.closeFeedBackBtnChecked
        ctx.event.didClickActionButtonHandlerFn?.invoke(params)
        // The reset runs after the callback, so the handler can still read the selected reasons
        // before they are cleared.
        ctx.attr.dislikeReasonIndex.clear();
        ctx.attr.closeFeedBackBtnChecked = false;
    }
}
