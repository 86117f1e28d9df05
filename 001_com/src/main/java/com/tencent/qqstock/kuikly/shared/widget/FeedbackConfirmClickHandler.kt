/*
 * Handles a click on the feedback dialog's confirm text: it reports the click, the close-all
 * choice and the four reason checkboxes, then hands the result to the dialog's action callback and
 * resets the dialog's selections.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.widget.dialog.FeedbackSettingConfirmParams
import com.tencent.qqstock.kuikly.widget.dialog.FeedbackNewsSettingDialogView
import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.views.TextEvent
import com.tencent.qqstock.kuikly.module.TPReportModule

internal class FeedbackConfirmClickHandler(
    private val thisEvent: TextEvent,
    private val ctx: FeedbackNewsSettingDialogView,
) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        val reportModule = thisEvent.pager.acquireModule("KuiklyBridgeReportModule") as TPReportModule
        reportModule.trackCustomEvent("news.zixuntab_yaowentab.feedback_dlg_confirm_click")
        // The close-all event is sent only when that toggle is on.
        if (ctx.attr.closeFeedBackBtnChecked) {
            reportModule.trackCustomEvent("news.zixuntab_yaowentab.feedback_dlg_close_all")
        }
        // Each of the first four reason indexes maps to "1" when selected and "0" otherwise, so
        // selections {0, 2} give check1=1, check2=0, check3=1 and check4=0.
        reportModule.trackCustomEvent(
            "news.zixuntab_yaowentab.feedback_dlg_reason",
            hashMapOf(
                "check1" to if (ctx.attr.dislikeReasonIndex.contains(0)) "1" else "0",
                "check2" to if (ctx.attr.dislikeReasonIndex.contains(1)) "1" else "0",
                "check3" to if (ctx.attr.dislikeReasonIndex.contains(2)) "1" else "0",
                "check4" to if (ctx.attr.dislikeReasonIndex.contains(3)) "1" else "0",
            )
        )
        val params = FeedbackSettingConfirmParams()
        // A buttonIndex of 1 marks this confirm button, where the params default is 0.
        params.buttonIndex = 1
        params.closeFeedBtnChecked = ctx.attr.closeFeedBackBtnChecked
        // If no callback is set, nothing is notified, but the selections below are still cleared.
        ctx.event.didClickActionButtonHandlerFn?.invoke(params)
        // Clearing comes after the callback, so the callback can still read the selections on
        // ctx.attr, and the next use of the dialog starts unchecked.
        ctx.attr.dislikeReasonIndex.clear()
        ctx.attr.closeFeedBackBtnChecked = false
    }
}
