/*
 * Handles a tap on the cancel button. It logs a tracking event through the pager's report module.
 * It then passes button index 0 and the current close-feedback checkbox state to the dialog's
 * listener, and finally clears the dialog's selection state.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.views.TextEvent
import com.tencent.qqstock.kuikly.module.TPReportModule

internal class CancelButtonClick(
    private val event: TextEvent,
    private val view: FeedbackNewsSettingDialogView
) : (ClickParams) -> Unit {
    // Reports the click, hands the current state to the action handler, then resets the selection.
    override operator fun invoke(it: ClickParams) {
        val report = event.pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
        report.trackCustomEvent("news.zixuntab_yaowentab.feedback_dlg_cancel_click")
        val params = FeedbackSettingConfirmParams()
        params.buttonIndex = 0
        // This value is copied before the reset below sets the flag to false, so the handler gets
        // what the user left selected.
        params.closeFeedBtnChecked = view.attr.closeFeedBackBtnChecked
        val handler = view.event.didClickActionButtonHandlerFn
        // When no handler is registered, nobody is notified, but the reasons and the flag are
        // still reset.
        handler?.invoke(params)
        view.attr.dislikeReasonIndex.clear()
        view.attr.closeFeedBackBtnChecked = false
    }
}
